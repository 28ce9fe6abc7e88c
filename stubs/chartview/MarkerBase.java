// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package chartview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import chart.ChartSlice;
import charthighlight.Highlight;

/** A view that a chart shows over a touched value; it inflates the layout it is given. */
public abstract class MarkerBase extends RelativeLayout {
    public MarkerBase(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public abstract void refreshContent(ChartSlice e, Highlight highlight);

    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);
}
