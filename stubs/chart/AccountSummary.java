// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package chart;

import chartformat.PercentFormatter;
import java.util.ArrayList;

/** A pie's labels with its slices. */
public class AccountSummary {
    public final ArrayList<String> labels;
    public final ChartData dataSet;
    public PercentFormatter formatter;
    public float valueTextSize;
    public int valueTextColor;

    public AccountSummary(ArrayList<String> labels, ChartData dataSet) {
        this.labels = labels;
        this.dataSet = dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) { this.formatter = formatter; }
    public void setValueTextSize(float size) { this.valueTextSize = size; }
    public void setValueTextColor(int color) { this.valueTextColor = color; }
}
