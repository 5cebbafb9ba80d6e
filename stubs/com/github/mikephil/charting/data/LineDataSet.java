// Stand-in for MPAndroidChart's LineDataSet, only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float lineWidth = 2.5f, circleRadius = 8f;
    private boolean drawCircles = true, drawCircleHole = true, drawFilled;
    private boolean drawHorizontalHighlight = true, drawVerticalHighlight = true;
    private int circleColor, highLightColor, fillColor;
    private float[] dash;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values == null ? new ArrayList<Entry>() : values;
    }

    @Override public List<Entry> getValues() { return values; }
    @Override public int getEntryCount() { return values.size(); }
    @Override public int getColor() { return colors.length > 0 ? colors[0] : Color.BLACK; }
    @Override public float getLineWidth() { return lineWidth; }

    public void setColors(int... colors) { this.colors = colors == null ? new int[0] : colors; }
    /**
     * The width is stored as given; the library clamps it to 0 to 10 and converts it from dp to
     * pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    /**
     * From here on the setters only store values, because the stub LineChart draws no circles,
     * fill or highlight lines.
     */
    public void setDrawCircles(boolean on) { drawCircles = on; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setDrawCircleHole(boolean on) { drawCircleHole = on; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setDrawHorizontalHighlightIndicator(boolean on) { drawHorizontalHighlight = on; }
    public void setDrawVerticalHighlightIndicator(boolean on) { drawVerticalHighlight = on; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        dash = new float[] {lineLength, spaceLength, phase};
    }
    public void setDrawFilled(boolean on) { drawFilled = on; }
    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public void setFillColor(int color) { fillColor = color; }
}
