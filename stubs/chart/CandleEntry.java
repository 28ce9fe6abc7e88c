// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package chart;

/** One candle: its index, shadow high and low, open, close and the label it carries. */
public class CandleEntry extends ChartSlice {
    private final float high, low, open, close;
    private final Object data;

    public CandleEntry(int index, float high, float low, float open, float close, Object data) {
        super((high + low) / 2f, index);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
        this.data = data;
    }

    public float getHigh() { return high; }
    public float getLow() { return low; }
    public float getOpen() { return open; }
    public float getClose() { return close; }
    public Object getData() { return data; }
}
