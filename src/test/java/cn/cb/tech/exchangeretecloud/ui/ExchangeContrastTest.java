/*
 * Robolectric tests for the exchange trend screen, which opens when a home row is dragged left.
 * Expected values are computed independently from the stub server's rates.json resource. price
 * divides one currency's daily rate by another's, range takes the highest and lowest price over a
 * span of days, and shown formats a price as the screen does. Assertions compare these values with
 * the screen's labels and with the chart's point count. setUp pins the default time zone and
 * tearDown restores it; tearDown also restarts the stub server for tests that stopped it.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.TimeZone;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.ui.view.SwitchoverCurrencyDialog;
import stubserver.StubServer;

import static cn.cb.tech.exchangeretecloud.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeContrastTest {
    /**
     * Parsed once for the class: a "currencies" array of objects with a code and a daily rates
     * array whose last entry is the file's last day, plus an "end" date string.
     */
    private static final JsonObject FILE = JsonParser.parseReader(new InputStreamReader(
            ExchangeContrastTest.class.getResourceAsStream("/stubserver/rates.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /**
     * Captured when each test instance is created, so tearDown can put back whatever zone the run
     * started with.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Activity home;
    private ExchangeContrastActivity trend;
    private View root;

    @Before
    public void setUp() {
        AppHarness.reset();
        // The chart marker's date and time text depends on the default zone, so one fixed zone
        // keeps it predictable.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Brings the stub server back for the next test, since some tests stop it.
        StubServer.start();
    }

    /** Launches the home screen, drags row {@code row} left and opens the screen that starts. */
    private void openTrend(int row) throws Exception {
        home = AppHarness.launch();
        RecyclerView rows = home.findViewById(R.id.home_rv);
        // Four rows whose last amount is no longer "100" means the rates have arrived and been
        // applied.
        AppHarness.waitFor(() -> rows.getChildCount() == 4 && !text(rows.getChildAt(3), R.id.ihc_money).equals("100"));
        // A drag to 70% of the row width, leftward, starts the trend screen for result with
        // request code 2.
        AppHarness.dragRow(rows.getChildAt(row), -0.7f);
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2, next.requestCode);
        trend = Robolectric.buildActivity(ExchangeContrastActivity.class, next.intent).setup().get();
        root = trend.getWindow().getDecorView();
        // The screen is ready once the chart holds the default seven points and the count label is
        // filled.
        AppHarness.waitFor(() -> points() == 7 && !text(root, R.id.ec_tv_count).isEmpty());
    }

    /** A tap on a view of the screen; the looper then runs, as between a user's taps (ButterKnife ignores a tap until it has). */
    private void click(int id) {
        trend.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int points() {
        LineChart chart = trend.findViewById(R.id.line_chart);
        // Returns 0 while the chart has no data yet, so waitFor can poll before the first answer
        // arrives.
        return chart.getData() == null ? 0 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    private static double[] rates(String code) {
        for (JsonElement c : FILE.getAsJsonArray("currencies")) {
            if (c.getAsJsonObject().get("code").getAsString().equals(code)) {
                JsonArray r = c.getAsJsonObject().getAsJsonArray("rates");
                double[] out = new double[r.size()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = r.get(i).getAsDouble();
                }
                return out;
            }
        }
        // A code missing from the file fails the test with that code as the message.
        throw new AssertionError(code);
    }

    /** The price of one {@code a} in {@code b} {@code back} days before the file's last day, as the server sends it. */
    private static BigDecimal price(String a, String b, int back) {
        double[] ra = rates(a), rb = rates(b);
        // Rounds to six significant digits; for example, a rate of 1 for USD and 7.1234567 for CNY
        // gives 7.12346 CNY per USD.
        return BigDecimal.valueOf(rb[rb.length - 1 - back] / ra[ra.length - 1 - back]).round(new MathContext(6));
    }

    /** A price as the screen shows it: per 100, four decimals. */
    private static String shown(BigDecimal price) {
        // Continuing the example: 7.12346 becomes 712.346, then "712.3460".
        return price.movePointRight(2).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    /** {max, min} of the pair over the last {@code days} days. */
    private static BigDecimal[] range(String a, String b, int days) {
        // The first day is back 0 and the loop stops at back days-1, so seven days cover backs 0
        // to 6.
        BigDecimal max = price(a, b, 0), min = max;
        for (int back = 1; back < days; back++) {
            max = max.max(price(a, b, back));
            min = min.min(price(a, b, back));
        }
        return new BigDecimal[]{max, min};
    }

    private void assertPair(String left, String right, int days) {
        // The left label reads like "100 USD =", with the right code in its own view.
        assertEquals("100 " + left + " =", text(root, R.id.ec_tv_left_code));
        assertEquals(right, text(root, R.id.ec_tv_right_code));
        BigDecimal[] r = range(left, right, days);
        assertEquals(shown(r[0]), text(root, R.id.aec_tv_height));
        assertEquals(shown(r[1]), text(root, R.id.aec_tv_low));
        // A range of n days must also give exactly n chart points.
        assertEquals(days, points());
    }

    @Test
    public void dragLeftShowsSevenDaysOfTheRowAgainstTheLocalCurrencyAndWhat100IsWorth() throws Exception {
        openTrend(1);
        assertPair("USD", "CNY", 7);
        // The count label is 100 of the left currency in the right one, at four decimals, from the
        // app's saved rates.
        assertEquals(HomeScreen.worth("100", "USD", "CNY", 4), text(root, R.id.ec_tv_count));
    }

    @Test
    public void eachRangeButtonAsksForOnePointADayWithItsHighLowMidpointAndTrend() throws Exception {
        openTrend(1);
        // Buttons and day counts pair by index; the six-month range asks for 182 days.
        int[] buttons = {R.id.ec_rb_one_year, R.id.ec_rb_six_month, R.id.ec_rb_one_month, R.id.ec_rb_seven_day};
        int[] days = {365, 182, 30, 7};
        // Kept so the year view can be shown to change the high, not just redraw the same figures.
        String sevenDayHigh = text(root, R.id.aec_tv_height);
        for (int i = 0; i < buttons.length; i++) {
            final int n = days[i];
            trend.findViewById(buttons[i]).performClick();
            AppHarness.waitFor(() -> points() == n);
            assertPair("USD", "CNY", n);
            BigDecimal high = new BigDecimal(text(root, R.id.aec_tv_height)), low = new BigDecimal(text(root, R.id.aec_tv_low));
            // The midpoint is computed from the displayed high and low strings; for example,
            // 712.3460 and 700.0000 give 706.1730.
            assertEquals(high.add(low).divide(BigDecimal.valueOf(2), 4, RoundingMode.HALF_UP).toPlainString(), text(root, R.id.aec_tv_average));
            BigDecimal first = price("USD", "CNY", n - 1), last = price("USD", "CNY", 0);
            // The trend is (last − first) × 100 / first at four decimals, where first is the
            // oldest day in the range; for example, 7.00000 to 7.12346 gives "1.7637%".
            assertEquals(last.subtract(first).movePointRight(2).divide(first, 4, RoundingMode.HALF_UP).toPlainString() + "%",
                    text(root, R.id.aec_tv_percent));
            if (n == 365) {
                assertNotEquals(sevenDayHigh, text(root, R.id.aec_tv_height));
            }
        }
    }

    @Test
    public void swapExchangesTheSidesAndTheDialogReplacesTheChangeableOne() throws Exception {
        openTrend(1);
        // After the swap, the test waits until the high matches the reversed pair before checking
        // all labels.
        click(R.id.iv_swap);
        AppHarness.waitFor(() -> text(root, R.id.aec_tv_height).equals(shown(range("CNY", "USD", 7)[0])));
        assertPair("CNY", "USD", 7);
        // After the swap, only the left switch icon shows, so the left side is the one the dialog
        // replaces.
        assertEquals(View.VISIBLE, trend.findViewById(R.id.iv_switchover).getVisibility());
        assertEquals(View.GONE, trend.findViewById(R.id.iv_switchover_right).getVisibility());
        AppHarness.waitFor(() -> text(root, R.id.ec_tv_count).equals(HomeScreen.worth("100", "CNY", "USD", 4)));

        click(R.id.iv_switchover);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.ds_rv);
        AppHarness.waitFor(() -> list.getChildCount() > 4);
        // Row index 4 of the dialog's list is JPY; tapping it closes the dialog and puts JPY where
        // CNY was.
        assertEquals("JPY", text(list.getChildAt(4), R.id.idc_tv_code));
        list.getChildAt(4).performClick();
        assertFalse(dialog.isShowing());
        AppHarness.waitFor(() -> text(root, R.id.aec_tv_height).equals(shown(range("JPY", "USD", 7)[0])));
        assertPair("JPY", "USD", 7);
    }

    @Test
    public void switchIconOpensTheDialogWhoseSearchFiltersAndWhoseTapPicksTheOtherSide() throws Exception {
        openTrend(1);
        click(R.id.iv_switchover_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close icon dismisses the dialog; the next tap on the switch icon shows the same
        // dialog object again.
        dialog.findViewById(R.id.ds_iv_close).performClick();
        assertFalse(dialog.isShowing());

        click(R.id.iv_switchover_right);
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.ds_rv);
        // A list handed to the open dialog replaces what it shows and what its search filters.
        ((SwitchoverCurrencyDialog) dialog).notifyListData(Arrays.asList(PersonalTest.relation("JPY"), PersonalTest.relation("GBP")));
        AppHarness.waitFor(() -> list.getChildCount() == 2);
        assertEquals("JPY", text(list.getChildAt(0), R.id.idc_tv_code));
        ((EditText) dialog.findViewById(R.id.ds_et_name)).setText("英");
        AppHarness.waitFor(() -> list.getChildCount() == 1);
        assertEquals("GBP", text(list.getChildAt(0), R.id.idc_tv_code));
        list.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        // Picked from the right-side icon, GBP replaces the right currency, so the pair becomes
        // USD against GBP.
        AppHarness.waitFor(() -> text(root, R.id.aec_tv_height).equals(shown(range("USD", "GBP", 7)[0])));
        assertPair("USD", "GBP", 7);
    }

    /** SwipeRefreshLayout calls its listener when its spinner's view animation ends, so this test draws for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingDownAsksAgainAndStopsTheIndicatorWhenTheAnswerComes() throws Exception {
        // Real animations and draw passes are enabled for this test only and switched off in
        // finally, so the other tests keep Robolectric's defaults.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        try {
            openTrend(1);
            SwipeRefreshLayout refresh = trend.findViewById(R.id.refreshLayout);
            // The count is taken before the pull, so the test can check that exactly one new
            // history request was made.
            int asked = StubServer.hits("/yahoo/history");
            long t = SystemClock.uptimeMillis();
            float x = refresh.getWidth() / 2f;
            // A pull from y 20 to 620, made of ten moves of 60 pixels, 10 ms apart, then a
            // release.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
            for (int i = 1; i <= 10; i++) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 20 + 60 * i, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 620, 0));
            assertTrue(refresh.isRefreshing());
            // A second of looper time lets the spinner's animation end and call the refresh
            // listener.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppHarness.waitFor(() -> !refresh.isRefreshing());
            assertEquals(asked + 1, StubServer.hits("/yahoo/history"));
        } finally {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    @Test
    public void touchingTheChartShowsTheNearestPointsPriceAndDateAndHidesTheRangesMeanwhile() throws Exception {
        openTrend(1);
        LineChart chart = trend.findViewById(R.id.line_chart);
        View marker = chart.getMarker(), ranges = trend.findViewById(R.id.radio_group);
        long t = SystemClock.uptimeMillis();
        float middle = chart.getWidth() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle, 10, 0));
        // The middle one of 7 points: 3 days before the file's last day.
        assertEquals(shown(price("USD", "CNY", 3)), text(marker, R.id.mark_tv_value));
        // The expected date is the file's "end" date minus three days, followed by "/08:00".
        assertEquals(LocalDate.parse(FILE.get("end").getAsString()).minusDays(3) + "/08:00", text(marker, R.id.mark_tv_date));
        assertEquals(View.VISIBLE, marker.findViewById(R.id.mark_view).getVisibility());
        // While a finger is on the chart, the range buttons are hidden; releasing brings them back
        // and hides the marker.
        assertEquals(View.GONE, ranges.getVisibility());
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, middle, 10, 0));
        assertEquals(View.GONE, marker.findViewById(R.id.mark_view).getVisibility());
        assertEquals(View.VISIBLE, ranges.getVisibility());
    }

    @Test
    public void aFailedRequestShowsItsMessageAndBackReturnsHome() throws Exception {
        openTrend(1);
        // With the server stopped, the one-month request fails and the screen shows its fixed
        // network-error toast.
        StubServer.stop();
        trend.findViewById(R.id.ec_rb_one_month).performClick();
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接异常，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
        trend.findViewById(R.id.back_view).performClick();
        assertTrue(trend.isFinishing());
        // Leaving through the back view here gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trend).getResultCode());
    }
}
