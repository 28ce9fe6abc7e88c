// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import b0.c_2;
import b0.g_2;
import chartview.MarkerBase;

public class CandleStickChart extends View {
    public final b0.f_2 xAxis = new b0.f_2();
    public final g_2 axisLeft = new g_2(), axisRight = new g_2();
    public final c_2 legend = new c_2();
    public c0.f_2 data;
    public MarkerBase marker;
    public String description;
    public int maxVisibleValueCount;
    public boolean pinchZoom, gridBackground, zoomReset;

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the chart. */
    public void i() { data = null; }
    /** Resets the zoom. */
    public void O() { zoomReset = true; }
    public void setDescription(String description) { this.description = description; }
    public void setMaxVisibleValueCount(int count) { this.maxVisibleValueCount = count; }
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { this.gridBackground = enabled; }
    public void setMarkerView(MarkerBase marker) { this.marker = marker; }
    public b0.f_2 getXAxis() { return xAxis; }
    public g_2 getAxisLeft() { return axisLeft; }
    public g_2 getAxisRight() { return axisRight; }
    public c_2 getLegend() { return legend; }
    public void setData(c0.f_2 data) { this.data = data; }
}
