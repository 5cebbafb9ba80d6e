// Stand-in for MPAndroidChart's YAxis, only the members the app calls.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;
    private float spaceTop = 10f, spaceBottom = 10f, axisMinimum;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public void setSpaceBottom(float percent) { spaceBottom = percent; }
    public float getAxisMinimum() { return axisMinimum; }
}
