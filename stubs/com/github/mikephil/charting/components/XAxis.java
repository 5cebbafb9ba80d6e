// Stand-in for MPAndroidChart's XAxis, only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/**
 * The setters only store values, and the stub LineChart draws no axis, so none of them changes the
 * chart, unlike the library.
 */
public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private boolean enabled = true, drawAxisLine = true, drawGridLines = true, drawLabels = true;
    private int textColor;
    private float textSize = 10f, axisMinimum, granularity = 1f;
    private XAxisPosition position = XAxisPosition.TOP;
    private IndexAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextSize(float size) { textSize = size; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setDrawAxisLine(boolean on) { drawAxisLine = on; }
    public void setDrawGridLines(boolean on) { drawGridLines = on; }
    public void setDrawLabels(boolean on) { drawLabels = on; }
    public void setPosition(XAxisPosition pos) { position = pos; }
    public void setGranularity(float g) { granularity = g; }
    public void setValueFormatter(IndexAxisValueFormatter f) { valueFormatter = f; }
}
