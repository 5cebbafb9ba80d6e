// Stand-in for MPAndroidChart's Legend, only the members the app calls.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendForm form = LegendForm.SQUARE;
    private int textColor;

    public void setForm(LegendForm form) { this.form = form; }
    public void setTextColor(int color) { textColor = color; }
}
