// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package c0;

import chart.CandleEntry;
import java.util.ArrayList;

/** A set of candles with its colours. */
public class g_2 {
    public final ArrayList<CandleEntry> entries;
    public final String label;
    public b0.g_2.a_2 axis;
    public int shadowColor, decreasingColor, increasingColor;
    public float bodySpace, shadowWidth;

    public g_2(ArrayList<CandleEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void z(b0.g_2.a_2 axis) { this.axis = axis; }
    public void V(int color) { this.shadowColor = color; }
    public void T(int color) { this.decreasingColor = color; }
    public void U(int color) { this.increasingColor = color; }
    public void W(float space) { this.bodySpace = space; }
    public void K(float width) { this.shadowWidth = width; }
}
