// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package chartlistener;

import chart.ChartSlice;
import charthighlight.Highlight;

public interface ChartSelectionListener {
    void onValueSelected(ChartSlice e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
