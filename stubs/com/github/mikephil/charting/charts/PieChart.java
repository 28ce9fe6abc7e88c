// Stand-in for the chart library, which no registry serves: it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import b0.c_2;
import chart.AccountSummary;
import chartlistener.ChartSelectionListener;

public class PieChart extends View {
    public final c_2 legend = new c_2();
    public AccountSummary data;
    public ChartSelectionListener listener;
    public String description;
    public boolean usePercentValues, drawHole;
    public float holeRadius, transparentCircleRadius;
    public int animateX, animateY;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { this.usePercentValues = enabled; }
    public void setData(AccountSummary data) { this.data = data; }
    public void setDescription(String description) { this.description = description; }
    public void setDrawHoleEnabled(boolean enabled) { this.drawHole = enabled; }
    public void setHoleRadius(float radius) { this.holeRadius = radius; }
    public void setTransparentCircleRadius(float radius) { this.transparentCircleRadius = radius; }
    /** Animates the chart over the given milliseconds on x and y. */
    public void f(int durationX, int durationY) { this.animateX = durationX; this.animateY = durationY; }
    public c_2 getLegend() { return legend; }
    public void setOnChartValueSelectedListener(ChartSelectionListener listener) { this.listener = listener; }
}
