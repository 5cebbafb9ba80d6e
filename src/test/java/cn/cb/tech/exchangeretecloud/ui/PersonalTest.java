/*
 * Tests the personal page that a signed-in user reaches from the home screen's toolbar icon.
 * openPersonal seeds the collected currencies in the database and the phone in preferences, then
 * opens the page and waits for its rows. Expected prices and percentage changes are recomputed
 * independently, from the saved currency list (relation) and the stub server's rates file (change,
 * lastTwo). Screens opened for a result are built by hand and their results delivered with
 * receiveResult. The tall-screen qualifier lets every row of a list fit on screen, so codes,
 * trendsOf and listRow, which read only attached children, see all of them.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.dao.impl.CurrencyDaoImpl;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import me.yokeyword.indexablerv.IndexableLayout;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal page, opened from the home screen's toolbar icon by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PersonalTest {
    /**
     * The personal page shows it masked: the first three and last four digits kept, as in
     * 138****5678.
     */
    static final String PHONE = "13812345678";
    /**
     * Path of the rates request; counting its hits lets a wait require a fresh fetch instead of
     * the rates already on screen.
     */
    private static final String FLOATING = "/currency/getFloating";

    /**
     * Set by the no-argument-home openPersonal, so later checks can see whether the home screen
     * survived the personal page.
     */
    private Activity home;

    @Before
    public void setUp() {
        AppHarness.reset();
    }

    @Test
    public void showsTheMaskedPhoneAndEachCollectedRateAndChangeAgainstTheCurrentCurrency() throws Exception {
        Activity personal = openPersonal("USD", "JPY", "CNY");
        assertEquals("138****5678", text(personal, R.id.p_phone));
        String base = DataUtils.localCurrencyCode;
        assertEquals(personal.getString(R.string.personal_currency, base), text(personal, R.id.tv_current_currency));
        // CNY was inserted last, so it is listed first.
        assertRows(personal, base, "CNY", "JPY", "USD");
    }

    @Test
    public void tappingTheChangeHeaderSortsUpThenDown() throws Exception {
        Activity personal = openPersonal("USD", "JPY", "CNY");
        final String base = DataUtils.localCurrencyCode;
        List<String> up = new ArrayList<>(Arrays.asList("USD", "JPY", "CNY"));
        // Ascending by the change recomputed from the rates file, the order the first tap on the
        // header must produce.
        Collections.sort(up, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return change(a, base).compareTo(change(b, base));
            }
        });
        click(personal, R.id.tv_current_time);
        assertEquals(up, codes(personal));
        // The switch icon next to the header flips the order, so the expectation is the reversed
        // list.
        click(personal, R.id.iv_switchover_time);
        Collections.reverse(up);
        assertEquals(up, codes(personal));
    }

    @Test
    public void switchingTheCurrentCurrencyToUsdChangesTheRates() throws Exception {
        Activity personal = openPersonal("EUR", "JPY");
        // Both the icon and the currency label open the picker with request code 2; only the
        // second launch is carried through.
        click(personal, R.id.iv_switchover_currency);
        assertEquals(SwitchoverCurrencyActivity.class.getName(), nextForResult(personal, 2).intent.getComponent().getClassName());
        click(personal, R.id.tv_current_currency);
        IntentForResult toSwitch = nextForResult(personal, 2);
        Activity switchover = Robolectric.buildActivity(SwitchoverCurrencyActivity.class, toSwitch.intent).setup().get();
        IndexableLayout list = switchover.findViewById(R.id.indexableLayout);
        // Tapping the USD row finishes the picker, whose result is then handed back by hand.
        listRow(list.getRecyclerView(), "USD").performClick();
        assertTrue(switchover.isFinishing());

        // Taken before the result is delivered, so the wait below holds only after a new rates
        // request.
        int fetched = StubServer.hits(FLOATING);
        shadowOf(personal).receiveResult(toSwitch.intent, shadowOf(switchover).getResultCode(), shadowOf(switchover).getResultIntent());
        assertEquals(personal.getString(R.string.personal_currency, "USD"), text(personal, R.id.tv_current_currency));
        // Also waits until every row shows "/USD" and no trend is empty, because the rows refresh
        // only after the new rates arrive.
        AppHarness.waitFor(() -> StubServer.hits(FLOATING) > fetched && codes(personal).size() == 2
                && text(personal, R.id.icc_tv_code).endsWith("/USD") && !trendsOf(personal).contains(""));
        assertRows(personal, "USD", "JPY", "EUR");
    }

    @Test
    public void whenTheRatesRequestFailsItsMessageAndTheEditedCollectionShow() throws Exception {
        Activity personal = openPersonal("USD", "JPY");
        click(personal, R.id.layout_edit);
        IntentForResult toCollection = nextForResult(personal, 1);
        // Adds EUR to the database directly, playing the part of the collection editor that
        // request code 1 opens.
        CurrencyDaoImpl dao = new CurrencyDaoImpl(RuntimeEnvironment.getApplication());
        dao.insertCurrency(new Currency("EUR", relation("EUR").currencyName));
        dao.closeDF();
        int toasts = ShadowToast.shownToastCount();
        // With the server down, the rates request fails; the finally block restarts it so later
        // tests still reach it.
        StubServer.stop();
        try {
            shadowOf(personal).receiveResult(toCollection.intent, Activity.RESULT_OK, null);
            AppHarness.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            StubServer.start();
        }
        // The new collection is listed newest first even though its rates could not be fetched.
        assertEquals(Arrays.asList("EUR", "JPY", "USD"), codes(personal));
    }

    @Test
    public void theInfoToastThePersonalInfoPageAndTheCalculatorIcon() throws Exception {
        Activity personal = openPersonal();
        click(personal, R.id.iv_info);
        assertEquals("数据由换汇助手提供", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // A click on tv_0 has to raise exactly one more toast.
        click(personal, R.id.tv_0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        click(personal, R.id.iv_update);
        Intent toInfo = shadowOf(personal).getNextStartedActivity();
        assertEquals(PersonalInfoUpdateActivity.class.getName(), toInfo.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(PersonalInfoUpdateActivity.class, toInfo).setup().get();
        assertEquals("138****5678", text(info, R.id.piu_tv_phone));

        // The calculator icon finishes the personal page and leaves the home screen running.
        click(personal, R.id.iv_calc);
        assertTrue(personal.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void settingsOpenAboutTwiceAndSignOutLeadsBackToSignIn() throws Exception {
        Activity personal = openPersonal();
        // On the personal page the same toolbar icon opens settings with request code 1001.
        personal.findViewById(R.id.img_right).performClick();
        IntentForResult toSettings = nextForResult(personal, 1001);
        assertEquals(SettingActivity.class.getName(), toSettings.intent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingActivity.class, toSettings.intent).setup().get();
        // Both the about row and the version row open the about screen, which is then built to
        // check it starts.
        for (int id : new int[]{R.id.layout_as_for, R.id.layout_version}) {
            click(settings, id);
            Intent toAbout = shadowOf(settings).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
            Robolectric.buildActivity(AboutActivity.class, toAbout).setup();
        }

        click(settings, R.id.btn_sign_out);
        assertTrue(settings.isFinishing());
        // Signing out empties the stored phone, so the home icon now leads to sign-in.
        assertEquals("", SharedPreferencesUtil.getString(settings, "param_phone", ""));
        shadowOf(personal).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(personal.isFinishing());
        home.findViewById(R.id.img_right).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * From the started app, which saves the legal-currency list, with the given currencies collected
     * (apart in time, as a user would) and the phone a sign-in stores; opens the personal page
     * from the home screen's icon and waits for the collection's changes.
     */
    private Activity openPersonal(String... collected) throws Exception {
        home = AppHarness.launch();
        return openPersonal(home, collected);
    }

    /**
     * Shared with other tests, which pass their own launched home screen.
     */
    static Activity openPersonal(Activity home, String... collected) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // relation needs the saved legal-currency list, which the started app writes in the
        // background.
        AppHarness.waitFor(() -> !DataUtils.getRelationList(context).isEmpty());
        CurrencyDaoImpl dao = new CurrencyDaoImpl(context);
        for (String code : collected) {
            dao.insertCurrency(new Currency(code, relation(code).currencyName));
            // The rows are asserted newest first, so each insert gets a later moment than the one
            // before.
            Thread.sleep(5);
        }
        // Counts every stored currency, including any already there, so the wait below knows how
        // many rows to expect.
        int collection = dao.selectAll().size();
        dao.closeDF();
        SharedPreferencesUtil.putString(context, "param_phone", PHONE);
        // Cleared so the intent read after the click is the one the icon started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.img_right).performClick();
        Intent toPersonal = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), toPersonal.getComponent().getClassName());
        shadowOf(home).clearNextStartedActivities();
        Activity personal = Robolectric.buildActivity(PersonalActivity.class, toPersonal).setup().get();
        // An empty trend means that row's rates have not been applied yet.
        AppHarness.waitFor(() -> codes(personal).size() == collection && !trendsOf(personal).contains(""));
        return personal;
    }

    /** Rows newest first; each shows 100 of its currency in the base and the day's change, coloured. */
    static void assertRows(Activity personal, String base, String... newestFirst) {
        RecyclerView rows = personal.findViewById(R.id.personal_rv);
        assertEquals(Arrays.asList(newestFirst), codes(personal));
        for (int i = 0; i < newestFirst.length; i++) {
            View row = rows.getChildAt(i);
            String code = newestFirst[i];
            assertEquals(code + "/" + base, AppHarness.text(row, R.id.icc_tv_code));
            // Price of 100 units of code in base: 100 × base rate ÷ code rate, four decimals, half
            // up; with base rate 7 and code rate 1 this gives 700.0000.
            assertEquals(BigDecimal.valueOf(100 * relation(base).rate).divide(BigDecimal.valueOf(relation(code).rate),
                    4, RoundingMode.HALF_UP).toPlainString(), AppHarness.text(row, R.id.icc_tv_price));
            BigDecimal change = change(code, base);
            assertEquals(change.toPlainString() + "%", AppHarness.text(row, R.id.icc_tv_trend));
            // Positive change picks the up shape, negative the down shape, zero the default.
            int colour = change.signum() > 0 ? R.drawable.shape_relation_up
                    : change.signum() < 0 ? R.drawable.shape_relation_down : R.drawable.shape_relation_default;
            assertEquals(code, colour, shadowOf(row.findViewById(R.id.icc_tv_trend).getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Keeps the part of each "CODE/BASE" label before the slash.
     */
    static List<String> codes(Activity personal) {
        RecyclerView rows = personal.findViewById(R.id.personal_rv);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            codes.add(AppHarness.text(rows.getChildAt(i), R.id.icc_tv_code).split("/")[0]);
        }
        return codes;
    }

    private static List<String> trendsOf(Activity personal) {
        RecyclerView rows = personal.findViewById(R.id.personal_rv);
        List<String> trends = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            trends.add(AppHarness.text(rows.getChildAt(i), R.id.icc_tv_trend));
        }
        return trends;
    }

    /** The day's change in percent of one unit of code priced in base, from the stub server's data file. */
    static BigDecimal change(String code, String base) {
        // a holds code's two latest rates and b holds base's, each ordered older then newer.
        double[] a = lastTwo(code), b = lastTwo(base);
        BigDecimal today = BigDecimal.valueOf(b[1]).divide(BigDecimal.valueOf(a[1]), MathContext.DECIMAL64);
        BigDecimal before = BigDecimal.valueOf(b[0]).divide(BigDecimal.valueOf(a[0]), MathContext.DECIMAL64);
        // With b = [7, 7.07] and a = [1, 1]: today 7.07, before 7, ratio 1.01, minus 1 and moved
        // two places gives 1.00.
        return today.divide(before, MathContext.DECIMAL64).subtract(BigDecimal.ONE).movePointRight(2)
                .setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Parses the whole rates file on each call and returns the second-to-last and last rates, so
     * each listed currency needs at least two entries.
     */
    private static double[] lastTwo(String code) {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver/rates.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("currencies")) {
            if (code.equals(c.getAsJsonObject().get("code").getAsString())) {
                JsonArray rates = c.getAsJsonObject().getAsJsonArray("rates");
                return new double[]{rates.get(rates.size() - 2).getAsDouble(), rates.get(rates.size() - 1).getAsDouble()};
            }
        }
        throw new AssertionError("no " + code);
    }

    /**
     * Fails the test rather than returning null when the code is missing from the saved list.
     */
    static RelationCurrency relation(String code) {
        for (RelationCurrency currency : DataUtils.getRelationList(RuntimeEnvironment.getApplication())) {
            if (currency.currencyCode.equals(code)) {
                return currency;
            }
        }
        throw new AssertionError("no saved rate for " + code);
    }

    /** The picker's list row (not a header row) for that code. */
    static View listRow(RecyclerView list, String code) {
        // Rows without the item id, such as index headers, are skipped even when their text
        // matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getId() == R.id.layout_item && code.equals(AppHarness.text(row, R.id.tv_code))) {
                return row;
            }
        }
        throw new AssertionError("no row " + code);
    }

    /**
     * Clears after taking it, so a later read cannot return this same launch, and checks it used
     * the expected request code.
     */
    static IntentForResult nextForResult(Activity activity, int requestCode) {
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    /**
     * Searches the whole window, so views outside the activity's content view are found as well.
     */
    static String text(Activity activity, int id) {
        return AppHarness.text(activity.getWindow().getDecorView(), id);
    }

    /** A click on a view bound by ButterKnife, whose debouncer lets the next click through once the looper runs. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs every task already queued on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
