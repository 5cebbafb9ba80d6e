// Stand-in for MPAndroidChart's LineChart, only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws only the first data set, as one stroked line, with no axes, legend, description, circles,
 * fill or value labels, unlike the library's LineChart.
 */
public class LineChart extends View {
    private static final float PAD = 8f;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private MarkerView marker;
    private OnChartGestureListener gestureListener;
    private boolean scaleEnabled = true;
    private Entry highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) { this.data = data; highlighted = null; invalidate(); }
    public LineData getData() { return data; }
    public void notifyDataSetChanged() { invalidate(); }
    /**
     * This stub redraws at once with no animation, unlike the library.
     */
    public void animateX(int durationMillis) { invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    /**
     * This stub only stores the flag and never zooms or pans.
     */
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public MarkerView getMarker() { return marker; }
    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }
    public Entry getHighlighted() { return highlighted; }

    private List<Entry> entries() {
        if (data == null || data.getDataSetCount() == 0) return null;
        ILineDataSet set = data.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0) return null;
        return set.getValues();
    }

    /** Min x, max x, min y, max y of the entries. */
    private static float[] bounds(List<Entry> es) {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Entry e : es) {
            b[0] = Math.min(b[0], e.getX()); b[1] = Math.max(b[1], e.getX());
            b[2] = Math.min(b[2], e.getY()); b[3] = Math.max(b[3], e.getY());
        }
        return b;
    }

    private float px(Entry e, float[] b) {
        float span = b[1] - b[0];
        float w = getWidth() - 2 * PAD;
        return PAD + (span == 0 ? w / 2 : (e.getX() - b[0]) / span * w);
    }

    private float py(Entry e, float[] b) {
        float span = b[3] - b[2];
        float h = getHeight() - 2 * PAD;
        return PAD + (span == 0 ? h / 2 : (b[3] - e.getY()) / span * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> es = entries();
        // With no entries this stub draws nothing, while the library shows its no-data text.
        if (es == null) return;
        ILineDataSet set = data.getDataSetByIndex(0);
        float[] b = bounds(es);
        Path path = new Path();
        for (int i = 0; i < es.size(); i++) {
            float x = px(es.get(i), b), y = py(es.get(i), b);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(Math.max(2f, set.getLineWidth()));
        canvas.drawPath(path, paint);
        if (marker != null && highlighted != null && es.contains(highlighted)) {
            MPPointF off = marker.getOffset();
            float mx = px(highlighted, b) + off.x, my = py(highlighted, b) + off.y;
            mx = Math.max(0, Math.min(mx, getWidth() - marker.getWidth()));
            my = Math.max(0, Math.min(my, getHeight() - marker.getHeight()));
            marker.draw(canvas, mx, my);
        }
    }

    private void highlightNearest(float touchX) {
        List<Entry> es = entries();
        // In this stub a touch highlights only when a marker is set; the library highlights on tap
        // without one.
        if (es == null || marker == null) return;
        float[] b = bounds(es);
        Entry best = null;
        float bestDist = Float.MAX_VALUE;
        for (Entry e : es) {
            float d = Math.abs(px(e, b) - touchX);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        marker.refreshContent(best, new Highlight(best.getX(), best.getY(), 0));
        highlighted = best;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only gesture start and end reach the listener here, each with NONE; the library also
        // reports taps, long presses, flings, scaling and dragging.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                highlightNearest(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                highlightNearest(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.NONE);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
