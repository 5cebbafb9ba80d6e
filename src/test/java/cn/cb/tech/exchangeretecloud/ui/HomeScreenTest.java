/*
 * Robolectric tests for the home screen, driven through the HomeScreen helper, with StubServer's
 * per-path hit counts as evidence of network calls. The tests cover the first run against a later
 * run, where HomeScreen.newProcess clears the app's static lists but leaves the saved preferences.
 * They also cover keypad arithmetic, switching the input row, the retry layout while the server is
 * stopped, rate refresh on return and on a thirty-minute timer, and the statistics calls. Expected
 * amounts come from HomeScreen.worth over the rates the app saved, so a test that replaces those
 * rates changes what is expected.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import stubserver.StubServer;

import static cn.cb.tech.exchangeretecloud.AppHarness.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        AppHarness.reset();
    }

    @Test
    public void launcherOpensHomeWithTheDefaultRowsAndConvertedAmounts() throws Exception {
        Activity home = AppHarness.launch();
        assertTrue(home instanceof Main2Activity);
        RecyclerView rows = home.findViewById(R.id.home_rv);
        // Four rows whose last amount is no longer "100" shows that the rates have been applied.
        AppHarness.waitFor(() -> rows.getChildCount() == 4 && !text(rows.getChildAt(3), R.id.ihc_money).equals("100"));

        String[] codes = {"CNY", "USD", "EUR", "HKD"};
        for (int i = 0; i < 4; i++) {
            assertEquals(codes[i], text(rows.getChildAt(i), R.id.ihc_code));
            // Row 0 holds the default amount of 100; each other row is 100 CNY converted at two
            // decimals.
            String expected = i == 0 ? "100" : HomeScreen.worth("100", codes[0], codes[i]);
            assertEquals(expected, text(rows.getChildAt(i), R.id.ihc_money));
        }
        assertEquals(4, DataUtils.getHomeRelationList(home).size());
    }

    @Test
    public void firstRunSavesTheDefaultRowsAndTheRatesAndFocusesTheFirstRow() throws Exception {
        // The count is taken before launch, so the +1 is this launch's own request.
        int defaults = StubServer.hits(DEFAULTS);
        HomeScreen home = HomeScreen.launchLoaded();

        assertEquals(defaults + 1, StubServer.hits(DEFAULTS));
        // The first run saves ten default codes, shows the first four on the home screen and
        // stores twenty rates.
        assertEquals("[CNY, USD, EUR, HKD, JPY, GBP, AUD, CAD, KRW, SGD]", codes(DataUtils.getDefaultRelationList(home.activity)));
        assertEquals("[CNY, USD, EUR, HKD]", codes(DataUtils.getHomeRelationList(home.activity)));
        assertEquals(20, DataUtils.getRelationList(home.activity).size());
        assertTrue(home.row(0).findViewById(R.id.ihc_et_money).hasFocus());
        home.type("5");
        home.assertAmounts(0, "5", "5");
    }

    @Test
    public void aLaterRunBringsBackTheSavedRowsAndFetchesTheRatesAgain() throws Exception {
        HomeScreen first = HomeScreen.launchLoaded();
        List<RelationCurrency> saved = new ArrayList<>(DataUtils.getHomeRelationList(first.activity));
        // Puts the fifth saved rate (index 4) in the second home slot; the next launch shows it as
        // JPY.
        saved.set(1, DataUtils.getRelationList(first.activity).get(4));
        DataUtils.saveHomeRelationList(first.activity, saved);
        // The first activity is destroyed and the static lists are cleared, as after a process
        // restart, while the saved preferences stay.
        first.controller.pause().stop().destroy();
        HomeScreen.newProcess();
        int defaults = StubServer.hits(DEFAULTS);
        int rates = StubServer.hits(RATES);

        HomeScreen home = HomeScreen.launchLoaded();
        assertArrayEquals(new String[]{"CNY", "JPY", "EUR", "HKD"}, home.codes());
        // The later launch fetches the rates once more but does not ask for the defaults again.
        AppHarness.waitFor(() -> StubServer.hits(RATES) == rates + 1);
        assertEquals(defaults, StubServer.hits(DEFAULTS));
    }

    @Test
    public void theKeypadConvertsWhatIsTypedAndRefusesATenthDigitAndAZeroDivisor() throws Exception {
        HomeScreen home = HomeScreen.launchLoaded();
        home.type("7.5");
        home.assertAmounts(0, "7.5", "7.5");
        home.longPressDelete();
        home.type("12+3×2");
        // The expression line shows × as *.
        assertEquals("12+3*2", home.expression(0));
        // 12+3×2 gives 18, so multiplication binds before addition; the input row shows "18.00"
        // while the other rows convert 18.
        home.assertAmounts(0, "18.00", "18");
        home.type("⌫⌫");
        // Two deletes remove "×2", leaving 12+3, which is 15.
        assertEquals("12+3", home.expression(0));
        home.assertAmounts(0, "15.00", "15");
        home.longPressDelete();
        home.type("1234567890");
        // Only nine digits are kept; the tenth key is ignored.
        home.assertAmounts(0, "123456789", "123456789");
        home.longPressDelete();
        home.type("8÷00+");
        // The second zero and the trailing + are refused after ÷0; the input row falls back to the
        // 8 before the divisor.
        assertEquals("8/0", home.expression(0));
        home.assertAmounts(0, "8", "8");
        home.longPressDelete();
        // A long press on delete clears the expression and the amounts return to 100.
        assertEquals("", home.expression(0));
        home.assertAmounts(0, "100", "100");
    }

    @Test
    public void tappingAnotherRowMakesItTheInputRow() throws Exception {
        HomeScreen home = HomeScreen.launchLoaded();
        // Nothing typed: the tapped row starts from 100.
        home.tapRow(2);
        home.assertAmounts(2, "100", "100");
        // Something typed: the tapped row carries the amount it shows, and the row left behind
        // loses its expression line.
        home.tapRow(0);
        home.type("12+3");
        home.tapRow(1);
        assertEquals("", home.expression(0));
        // The CNY row holds 15, so row 1 starts from what 15 CNY is worth in USD; a typed 1 is
        // appended to that text.
        String carried = HomeScreen.worth("15", "CNY", "USD");
        home.type("1");
        home.assertAmounts(1, carried + "1", carried + "1");
        home.tapRow(0);
        // Going back to row 0 carries whatever row 0 now shows, and typing extends it the same
        // way.
        String back = home.money(0);
        home.type("1");
        home.assertAmounts(0, back + "1", back + "1");
    }

    @Test
    public void withNoAnswerTheRetryLayoutShowsAndATapFillsTheRows() throws Exception {
        // After the retry, the default four rows appear.
        assertArrayEquals(new String[]{"CNY", "USD", "EUR", "HKD"}, launchWithNoAnswerAndRetry().codes());
    }

    @Test
    public void aLaterRunWithNoRatesSavedAndNoAnswerRetriesTheRates() throws Exception {
        HomeScreen.launchLoaded().controller.pause().stop().destroy();
        // Empty saved rates plus a new process leave the later launch with nothing to convert with
        // until the server answers.
        DataUtils.saveRelationList(RuntimeEnvironment.getApplication(), new ArrayList<RelationCurrency>());
        HomeScreen.newProcess();
        launchWithNoAnswerAndRetry();
    }

    /**
     * Launches with the server down, waits for the retry layout, brings the server back and taps
     * it: the rows fill and the layout goes.
     */
    private static HomeScreen launchWithNoAnswerAndRetry() throws Exception {
        StubServer.stop();
        try {
            HomeScreen home = HomeScreen.launch();
            View retry = home.activity.findViewById(R.id.net_error_layout_id);
            AppHarness.waitFor(() -> retry.getVisibility() == View.VISIBLE);
            StubServer.start();
            retry.performClick();
            home.waitLoaded();
            assertEquals(View.GONE, retry.getVisibility());
            return home;
        } finally {
            // Restarted in finally as well, since this class has no teardown and a failed wait
            // would leave the server down for later tests.
            StubServer.start();
        }
    }

    @Test
    public void theRatesRefreshOnComingBackAndEveryThirtyMinutesAndTheAmountsFollow() throws Exception {
        HomeScreen home = HomeScreen.launchLoaded();
        // The correct USD amount is computed before the saved rates are altered.
        String served = HomeScreen.worth("7.5", "CNY", "USD");
        int rates = StubServer.hits(RATES);

        saveStaleUsdRate(home);
        home.type("7.5");
        assertNotEquals(served, home.money(1));
        // Coming back to the activity fetches the rates once, which replaces the doubled USD rate.
        home.controller.pause().stop().restart().resume();
        AppHarness.waitFor(() -> served.equals(home.money(1)));
        assertEquals(rates + 1, StubServer.hits(RATES));

        saveStaleUsdRate(home);
        home.type("⌫5");
        // After 29 minutes of looper time, the short real sleep gives any request time to arrive;
        // none should.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        Thread.sleep(200);
        HomeScreen.idle();
        assertEquals(rates + 1, StubServer.hits(RATES));
        // The thirtieth minute triggers the timed fetch, and the USD row goes back to the served
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppHarness.waitFor(() -> served.equals(home.money(1)));
        assertEquals(rates + 2, StubServer.hits(RATES));
    }

    @Test
    public void theStatisticsCallsReachTheServer() throws Exception {
        int index = StubServer.hits(INDEX);
        int views = StubServer.hits(PAGE_VIEWS);
        // Signed out: a page view, no index statistics.
        HomeScreen.launchLoaded().controller.pause().stop().destroy();
        AppHarness.waitFor(() -> StubServer.hits(PAGE_VIEWS) == views + 1);

        // Signed in, in a new process: index statistics once, and a page view on each return.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "param_phone", "13800138000");
        HomeScreen.newProcess();
        HomeScreen home = HomeScreen.launchLoaded();
        home.controller.pause().stop().restart().resume();
        // Three page views by now: the first launch, the signed-in launch and its return; index
        // statistics are sent once.
        AppHarness.waitFor(() -> StubServer.hits(INDEX) == index + 1 && StubServer.hits(PAGE_VIEWS) == views + 3);
        home.controller.pause().stop().destroy();
        HomeScreen.launchLoaded();
        AppHarness.waitFor(() -> StubServer.hits(PAGE_VIEWS) == views + 4);
        // Gives any late index call time to arrive, so the unchanged count shows that the relaunch
        // did not send one.
        Thread.sleep(200);
        assertEquals(index + 1, StubServer.hits(INDEX));
    }

    /**
     * Stub server paths whose hit counts the tests compare.
     */
    private static final String DEFAULTS = "/currency/getDefaultCurrency";
    private static final String RATES = "/currency/getLegalCurrency";
    private static final String INDEX = "/statistics/setIndexStatistics";
    private static final String PAGE_VIEWS = "/statistics/setPvStatistics";

    /** Saves rates in which USD is worth twice what the server says. */
    private static void saveStaleUsdRate(HomeScreen home) {
        List<RelationCurrency> stale = new ArrayList<>();
        for (RelationCurrency saved : DataUtils.getRelationList(home.activity)) {
            // New objects are built rather than changing the ones the saved list holds; only USD's
            // rate is doubled.
            RelationCurrency copy = new RelationCurrency(saved.currencyName, saved.currencyCode);
            copy.rate = saved.currencyCode.equals("USD") ? saved.rate * 2 : saved.rate;
            stale.add(copy);
        }
        DataUtils.saveRelationList(home.activity, stale);
    }

    static String codes(List<RelationCurrency> list) {
        List<String> codes = new ArrayList<>();
        for (RelationCurrency currency : list) {
            codes.add(currency.currencyCode);
        }
        // Returns the list's toString form, such as "[CNY, USD]", for a single string comparison.
        return codes.toString();
    }
}
