/*
 * Shows the exchange rate between a currency passed in the launching Intent and a second currency,
 * at first DataUtils.localCurrencyCode, as a line chart with high, low, average and percent
 * change. Control starts in initData, which fixes the pair through updateSwap and asks the
 * presenter for the currency list and the chart series; the answers come back through
 * getLegalCurrencySuccess and updateView. The swap icon, the currency dialog, the period radio
 * buttons and pull-to-refresh each change shared state (swapStatus, change_code, CURR_PARAM) and
 * then send a new request for the pair string "leftCode/rightCode". The bound views must exist
 * before updateSwap runs, since it writes to them.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.base.impl.BaseActivity;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.bean.yahoo.Price;
import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResult;
import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResultLatest;
import cn.cb.tech.exchangeretecloud.listener.OnCurrencyClickListener;
import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.mvp.contract.ExchangeContrastContract;
import cn.cb.tech.exchangeretecloud.mvp.presenter.ExchangeContrastPresenter;
import cn.cb.tech.exchangeretecloud.ui.view.LineMarkView;
import cn.cb.tech.exchangeretecloud.ui.view.SwitchoverCurrencyDialog;
import cn.cb.tech.exchangeretecloud.utils.BigDecimalUtils;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.MoneyUtils;
import cn.cb.tech.exchangeretecloud.utils.ResourceUtil;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view, as the period radio group's listener and as the currency
 * dialog's click listener.
 */
public class ExchangeContrastActivity extends BaseActivity<ExchangeContrastPresenter> implements ExchangeContrastContract.View, RadioGroup.OnCheckedChangeListener, OnCurrencyClickListener {

    /**
     * Period codes sent as the first argument of each chart request; CURR_PARAM holds the current
     * one.
     */
    private static final String PARAM_ONE_MONTH = "1m";
    private static final String PARAM_SEVEN_DAY = "7d";
    private static final String PARAM_SIX_MONTH = "6m";
    private static final String PARAM_ONE_YEAR = "1y";
    /**
     * swapStatus only ever takes these two values; swap toggles between them and updateSwap turns
     * each one into a left/right order.
     */
    private static final int FIXED_TO_CHANGE = 1;//外币->国家货币
    private static final int CHANGE_TO_FIXED = 2;//国家货币->外币
    @BindView(R.id.line_chart)
    LineChart mLine_chart;

    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.aec_tv_percent)
    TextView aec_tv_percent;
    @BindView(R.id.aec_tv_average)
    TextView aec_tv_average;
    @BindView(R.id.aec_tv_low)
    TextView aec_tv_low;
    @BindView(R.id.aec_tv_height)
    TextView aec_tv_height;
    @BindView(R.id.iv_switchover)
    ImageView iv_switchover;
    @BindView(R.id.iv_switchover_right)
    ImageView iv_switchover_right;
    @BindView(R.id.ec_tv_right_code)
    TextView ec_tv_right_code;
    @BindView(R.id.ec_tv_left_code)
    TextView ec_tv_left_code;
    @BindView(R.id.ec_iv_left)
    ImageView ec_iv_left;
    @BindView(R.id.ec_iv_right)
    ImageView ec_iv_right;
    @BindView(R.id.ec_tv_count)
    TextView ec_tv_count;
    private LineDataSet mDataSet;
    private RefreshLayout mRefreshLayout;
    private LineMarkView mMyMarkerView;
    /**
     * Starts at the seven-day period; onCheckedChanged replaces it, and later requests from
     * refresh, swap or a dialog pick reuse the last choice.
     */
    private String CURR_PARAM = PARAM_SEVEN_DAY;//初始化是7天的
    /**
     * Refilled in place by getCurrencyData and handed to the currency dialog when the dialog is
     * first created.
     */
    private List<RelationCurrency> mRelationList = new ArrayList<>();
    /**
     * extra_code is read once from the Intent and never changed; change_code is replaced by dialog
     * picks. leftCode and rightCode are set only in updateSwap, from these two.
     */
    private String extra_code;
    private String change_code;
    private String mTrend;
    private int swapStatus = FIXED_TO_CHANGE;
    private SwitchoverCurrencyDialog mDialog;
    private String leftCode;
    private String rightCode;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_exchange_contrast;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBlackStatus(true);
        setTitle("实时数据");
        setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Intent intent = getIntent();
        extra_code = intent.getStringExtra(Constants.PARAM_CODE);

        // change_code must be set before updateSwap, which reads it to fill leftCode and rightCode
        // for the requests below.
        change_code = DataUtils.localCurrencyCode;
        updateSwap();
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        // The list request ends in getLegalCurrencySuccess, which sets ec_tv_count; the series
        // request ends in updateView, which draws the chart.
        mPresenter.getLegalCurrency();
        mPresenter.getYahooExchangeContrast(CURR_PARAM,leftCode+"/"+rightCode);
        initListener();
        // Loads the list stored earlier so the dialog has entries before the fresh list arrives.
        getCurrencyData();
    }

    /**
     * 根据货币代码设置对应的图标
     */
    private void setDrawable(Context cxt, ImageView view, String resourceName) {
        // Builds the drawable name from the code, e.g. "USD" becomes "img_usd"; Locale.US keeps
        // the lowercasing the same on every device locale. A result of 0 means no drawable was
        // found, and the view keeps its previous image.
        int ID = ResourceUtil.getDrawableResIDByName(cxt, "img_" + resourceName.toLowerCase(Locale.US));
        if (ID != 0) {
            view.setImageResource(ID);
        }
    }
    @Override
    public ExchangeContrastPresenter createPresenter() {
        return new ExchangeContrastPresenter();
    }

    @Override
    public void getLatestSuccess(YahooResultLatest result) {

    }

    @Override
    public void onCurrencyClick(View view, int position, RelationCurrency currency) {
        // A dialog pick always replaces change_code, never extra_code, on whichever side it is
        // shown.
        notifyChange(currency.currencyCode);
    }

    private void notifyChange(String change_code) {
        // Closes the dialog if it is open, then recomputes the pair and reloads both the list and
        // the chart.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        this.change_code = change_code;
        updateSwap();
        refreshData();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads only the chart series for the current period and pair;
                // onLoadFinish ends the refresh animation.
                mPresenter.getYahooExchangeContrast(CURR_PARAM,leftCode+"/"+rightCode);
            }
        });
        setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        radio_group.setOnCheckedChangeListener(this);
    }

    private void swap() {
        // Reverses the pair; with extra_code "USD" and change_code "CNY" the request pair goes
        // from "USD/CNY" to "CNY/USD".
        if (swapStatus == FIXED_TO_CHANGE) {
            swapStatus = CHANGE_TO_FIXED;
        } else {
            swapStatus = FIXED_TO_CHANGE;
        }

        updateSwap();
        refreshData();
    }

    private void updateSwap() {
        // In FIXED_TO_CHANGE the fixed currency is on the left and the changeable one on the
        // right, with only the right switchover icon visible; CHANGE_TO_FIXED mirrors both, so the
        // visible icon always sits beside change_code.
        if (swapStatus == FIXED_TO_CHANGE) {
            leftCode = extra_code;
            rightCode = change_code;
            iv_switchover.setVisibility(View.GONE);
            iv_switchover_right.setVisibility(View.VISIBLE);
        } else {
            leftCode = change_code;
            rightCode = extra_code;
            iv_switchover.setVisibility(View.VISIBLE);
            iv_switchover_right.setVisibility(View.GONE);
        }
        // Only the left code goes through the exchange_codename format string; the right code is
        // shown as it is.
        ec_tv_left_code.setText(String.format(getString(R.string.exchange_codename), leftCode));
        ec_tv_right_code.setText(rightCode);
        setDrawable(this, ec_iv_left, leftCode);
        setDrawable(this, ec_iv_right, rightCode);
    }

    private void refreshData() {
        // The list is requested again as well, because ec_tv_count depends on the pair and is only
        // recomputed in getLegalCurrencySuccess.
        mPresenter.getLegalCurrency();
        mPresenter.getYahooExchangeContrast(CURR_PARAM,leftCode + "/" + rightCode);
    }

    @OnClick({R.id.iv_switchover, R.id.iv_switchover_right, R.id.iv_swap})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_swap:
                swap();
                break;
            case R.id.iv_switchover:
            case R.id.iv_switchover_right:
                // The dialog is built, given the list and the listener only on the first open;
                // later clicks reuse the same instance.
                if (mDialog == null) {
                    mDialog = new SwitchoverCurrencyDialog(ExchangeContrastActivity.this, R.style.dialog);
                    mDialog.notifyListData(mRelationList);
                    mDialog.setOnCurrencyClickLitener(ExchangeContrastActivity.this);
                }
                mDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void getLegalCurrencySuccess(BaseCurrency<List<RelationCurrency>> result) {
        // Stores the new list first so that getCurrencyData reloads it into mRelationList.
        // calcRelationMoney gets rightCode before leftCode, and its result goes through
        // roundByScale with scale 4 before display.
        DataUtils.saveRelationList(this, result);
        getCurrencyData();
        double calcRelationMoney = MoneyUtils.calcRelationMoney(this, rightCode, leftCode);
        ec_tv_count.setText(BigDecimalUtils.roundByScale(calcRelationMoney, 4));
    }

    @Override
    public void updateView(YahooResult result) {
        // The range max and min are multiplied by 100 before display, e.g. a max of "0.0712"
        // becomes 7.12, then passed through roundByScale with scale 4.
        String height = BigDecimalUtils.multiply(Double.parseDouble(result.ranges.price.max), 100.0).toString();
        height = BigDecimalUtils.roundByScale(height, 4);//最高值
        String low = BigDecimalUtils.multiply(Double.parseDouble(result.ranges.price.min), 100.0).toString();
        low = BigDecimalUtils.roundByScale(low, 4);//最低值
        aec_tv_height.setText(height);//最高值
        aec_tv_low.setText(low);//最低值
        // The average is the mean of the shown high and low only, not of all series points: high
        // 7.12 and low 6.88 give 7.0.
        Double avg = BigDecimalUtils.divide(BigDecimalUtils.add(Double.parseDouble(height), Double.parseDouble(low)), 2.0);
        String avg_string = BigDecimalUtils.roundByScale(avg.toString(), 4);
        aec_tv_average.setText(avg_string);//平均值
        ArrayList<Entry> entries = new ArrayList<Entry>();
        if (result.series != null && result.series.size() > 0) {
            // The trend uses the raw first and last prices, before the loop below scales them, so
            // the factor of 100 does not change it: old 0.10 and new 0.12 give (0.02 × 100) / 0.10
            // = 20, shown as "20%".
            double oldPrice = Double.parseDouble(result.series.get(0).price);
            double newPrice = Double.parseDouble(result.series.get(result.series.size() - 1).price);
            Double trend = BigDecimalUtils.divide(BigDecimalUtils.multiply(BigDecimalUtils.subtract(newPrice, oldPrice), 100d), oldPrice);
            mTrend = BigDecimalUtils.roundByScale(trend, 4);//趋势值
            aec_tv_percent.setText(mTrend + "%");
            // One Price holding the shown high and low is shared by every series point.
            Price mPrice = new Price(height, low);
            for (int i = 0; i < result.series.size(); i++) {//数据数组循环
                // Each series price is overwritten with its scaled, rounded string, so the result
                // object is changed in place; the point is attached to its Entry as data, with its
                // index as the x value.
                result.series.get(i).mPrice = mPrice;

                String price = BigDecimalUtils.multiply(Double.parseDouble(result.series.get(i).price), 100.0).toString();
                String price_string = BigDecimalUtils.roundByScale(price, 4);
                result.series.get(i).price = price_string;
                entries.add(new Entry(i, Float.parseFloat(price_string), result.series.get(i)));
            }
        }
        // With no points the method returns here, after the high, low and average text was updated
        // but with the chart and percent text left as they were.
        if (entries.size() == 0) {
            return;
        }
        // After the first draw, the chart's first data set is reused and only its values replaced,
        // so the styling in the else branch runs once.
        if (mLine_chart.getData() != null &&
                mLine_chart.getData().getDataSetCount() > 0) {//根据价格数据画曲线
            mDataSet = (LineDataSet) mLine_chart.getData().getDataSetByIndex(0);
            mDataSet.setValues(entries);
            mLine_chart.getData().notifyDataChanged();
            mLine_chart.notifyDataSetChanged();
        } else {
            mDataSet = new LineDataSet(entries, "Label");
            mDataSet.setColors(Color.parseColor("#B4E696"),
                    Color.parseColor("#A4E2A6"),
                    Color.parseColor("#94DEB6"),
                    Color.parseColor("#84DAC6"),
                    Color.parseColor("#74D6D6"),
                    Color.parseColor("#64D2E6"));
            mDataSet.setLineWidth(1f);
            mDataSet.setDrawCircles(false);
            mDataSet.setCircleRadius(3f);
            mDataSet.setDrawCircleHole(true);
            mDataSet.setCircleColor(Color.parseColor("#000000"));
            mDataSet.setHighLightColor(Color.parseColor("#999999"));
            mDataSet.setDrawHorizontalHighlightIndicator(false);
            mDataSet.enableDashedHighlightLine(10, 5, 0);
            mDataSet.setDrawFilled(true);
            // Fills the area under the line down to the left axis minimum.
            mDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mLine_chart.getAxisLeft().getAxisMinimum();
                }
            });
            // API 18 and above use the gradient drawable as fill; older versions get a plain black
            // fill colour.
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_green);
                mDataSet.setFillDrawable(drawable);
            } else {
                mDataSet.setFillColor(Color.BLACK);
            }
            mLine_chart.setScaleEnabled(false);
            mLine_chart.getAxisRight().setEnabled(false);
            YAxis yAxis = mLine_chart.getAxisLeft();
            yAxis.setEnabled(false);
            mLine_chart.getXAxis().setEnabled(false);
            // Extra room above and below the line, in percent of the axis range.
            yAxis.setSpaceTop(50);//限制上下间隔
            yAxis.setSpaceBottom(100);
            final XAxis xAxis = mLine_chart.getXAxis();
            xAxis.setTextColor(R.color.colorAccent);
            xAxis.setTextSize(11);
            xAxis.setAxisMinimum(0f);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);

            //格式化X轴
            final ArrayList<String> xValueList = new ArrayList<>();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xValueList));

            //legend
            Legend legend = mLine_chart.getLegend();
            legend.setForm(Legend.LegendForm.NONE);
            legend.setTextColor(Color.WHITE);

            //简介样式
            Description description = new Description();
            description.setEnabled(false);
            mLine_chart.setDescription(description);

            // The marker is kept in mMyMarkerView so the gesture listener can show and hide it.
            mMyMarkerView = new LineMarkView(this);
            mMyMarkerView.setChartView(mLine_chart);
            mLine_chart.setMarker(mMyMarkerView);

            ArrayList<ILineDataSet> list = new ArrayList<>();
            list.add(mDataSet);
            LineData lineData = new LineData(list);
            // Value labels on the points are turned off; values show only through the marker.
            lineData.setDrawValues(false);

            mLine_chart.setData(lineData);
        }
        // Runs for both new and reused data, so each update animates the line from left to right
        // over 1000 ms.
        mLine_chart.animateX(1000);
        mLine_chart.invalidate();
        //手势监听
        mLine_chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                //启用十字线
                Log.e("gem", "onChartGestureStart: ");
                // While a touch gesture lasts, the vertical highlight line and the marker are
                // shown and the period buttons hidden; onChartGestureEnd undoes all three. The
                // listener reads the mDataSet field when it runs, so it acts on the current data
                // set.
                mDataSet.setDrawVerticalHighlightIndicator(true);
                if (mMyMarkerView != null) {
                    mMyMarkerView.setVisibility(true);
                }
                radio_group.setVisibility(View.GONE);
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("gem", "onChartGestureEnd: ");
                //关闭十字线
                mDataSet.setDrawVerticalHighlightIndicator(false);
                if (mMyMarkerView != null) {
                    mMyMarkerView.setVisibility(false);
                }
                radio_group.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                Log.e("gem", "onChartLongPressed: ");
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Log.e("gem", "onChartDoubleTapped: ");
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Log.e("gem", "onChartSingleTapped: ");
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                Log.e("gem", "onChartFling: ");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Log.e("gem", "onChartScale: ");
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                Log.e("gem", "onChartTranslate: ");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id keeps the previous period, but a request is still sent below.
        switch (checkedId) {
            case R.id.ec_rb_one_month:
                CURR_PARAM = PARAM_ONE_MONTH;
                Log.e("gem", "onCheckedChanged: ec_rb_one_month");
                break;
            case R.id.ec_rb_seven_day:
                CURR_PARAM = PARAM_SEVEN_DAY;
                Log.e("gem", "onCheckedChanged: ec_rb_seven_day");
                break;
            case R.id.ec_rb_one_year:
                CURR_PARAM = PARAM_ONE_YEAR;
                Log.e("gem", "onCheckedChanged: ec_rb_one_year");
                break;
            case R.id.ec_rb_six_month:
                CURR_PARAM = PARAM_SIX_MONTH;
                Log.e("gem", "onCheckedChanged: ec_rb_six_month");
                break;
            default:
                break;
        }
        mPresenter.getYahooExchangeContrast(CURR_PARAM, leftCode+"/"+rightCode);
    }

    @Override
    public void onLoadFinish() {
        // Ends the pull-to-refresh animation started by the refresh listener.
        mRefreshLayout.finishRefresh();
    }


    @Override
    protected boolean onKeyDownPress() {
        // Same outcome as the title back button: the activity closes with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    /**
     * 获取本地存储的数据
     */
    private void getCurrencyData() {
        // Clears and refills the existing list rather than replacing the field, so mRelationList
        // stays the same object that was passed to the dialog.
        List<RelationCurrency> list = DataUtils.getRelationList(this);
        mRelationList.clear();
        mRelationList.addAll(list);
    }
}
