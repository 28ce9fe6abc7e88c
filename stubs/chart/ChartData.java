// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package chart;

import android.content.Context;
import java.util.ArrayList;

/** The slices of a pie and their colours. */
public class ChartData {
    public final ArrayList<ChartSlice> slices;
    public final String label;
    public int[] colors = new int[0];

    public ChartData(ArrayList<ChartSlice> slices, String label) {
        this.slices = slices;
        this.label = label;
    }

    /** Takes colour resource ids and keeps the colours they name. */
    public void setColors(int[] colorIds, Context context) {
        colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) colors[i] = context.getResources().getColor(colorIds[i]);
    }
}
