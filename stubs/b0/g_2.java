// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package b0;

/** A y axis. */
public class g_2 extends b0.a_2 {
    public enum a_2 { LEFT }

    public int labelCount;
    public boolean forceLabels, gridLines = true, axisLine = true, startAtZero = true;

    public void N(int count, boolean force) { this.labelCount = count; this.forceLabels = force; }
    public void u(boolean gridLines) { this.gridLines = gridLines; }
    public void t(boolean axisLine) { this.axisLine = axisLine; }
    public void O(boolean startAtZero) { this.startAtZero = startAtZero; }
}
