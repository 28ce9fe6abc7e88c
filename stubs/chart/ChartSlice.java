// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package chart;

/** One value of a chart, at an index. */
public class ChartSlice {
    private final float value;
    private final int index;

    public ChartSlice(float value, int index) {
        this.value = value;
        this.index = index;
    }

    public float getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
}
