// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package b0;

/** The x axis. */
public class f_2 extends a_2 {
    public enum a_2 { BOTTOM }

    public a_2 position;
    public int labelSpace;
    public boolean gridLines = true;

    public void D(a_2 position) { this.position = position; }
    public void E(int space) { this.labelSpace = space; }
    public void u(boolean gridLines) { this.gridLines = gridLines; }
}
