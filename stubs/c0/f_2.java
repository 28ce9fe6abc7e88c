// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package c0;

import java.util.ArrayList;

/** A candle chart's labels with its candle set. */
public class f_2 {
    public final ArrayList<String> labels;
    public final g_2 set;

    public f_2(ArrayList<String> labels, g_2 set) {
        this.labels = labels;
        this.set = set;
    }
}
