/*
 * Shows a chart marker for the highlighted point. refreshContent reads the Series attached to the
 * entry and fills in its price and a date/time formatted with the pattern yyyy-MM-dd/HH:mm.
 * getOffset centres the marker on the point horizontally. The boolean setVisibility lets callers
 * hide the marker's inner layout.
 */
package cn.cb.tech.exchangeretecloud.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.yahoo.Series;
import cn.cb.tech.exchangeretecloud.utils.DateUtils;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class LineMarkView extends MarkerView {

    private TextView mark_tv_value, mark_tv_date, mark_tv_value2;
    private LinearLayout mark_view;

    public LineMarkView(Context context) {
        super(context, R.layout.layout_mark_view);
        mark_tv_value = findViewById(R.id.mark_tv_value);
        mark_tv_date = findViewById(R.id.mark_tv_date);
        mark_tv_value2 = findViewById(R.id.mark_tv_value2);
        mark_view = findViewById(R.id.mark_view);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data must be a Series. Any other type throws ClassCastException, and null
        // data fails at series.price.
        Series series = (Series) e.getData();
        mark_tv_value.setText(series.price);
        mark_tv_date.setText(DateUtils.getDateToString_1000(series.ts, "yyyy-MM-dd/HH:mm"));
        // The base class call comes after the texts are set, because MarkerView measures and lays
        // out the view there and so sizes it to the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * @return 标记视图的偏移：水平居中于选中点，垂直方向上移图表高度加标记视图高度
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getChartView().getHeight() - getHeight());
    }

    /**
     * Overloads View.setVisibility(int) and acts only on the inner mark_view layout; GONE also
     * drops it from the layout.
     */
    public void setVisibility(boolean visibility) {
        mark_view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
