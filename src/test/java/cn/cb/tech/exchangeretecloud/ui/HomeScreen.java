package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.BaseApplication;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen driven as a person would: keys one by one, rows tapped or dragged. */
class HomeScreen {

    private static final String KEYS = "0123456789.+-×÷⌫";
    private static final int[] KEY_IDS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5,
            R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_dot, R.id.tv_add, R.id.tv_subtract,
            R.id.tv_multiply, R.id.tv_divide, R.id.tv_del};

    final ActivityController<? extends Activity> controller;
    final Main2Activity activity;
    final RecyclerView rows;

    private HomeScreen(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        activity = (Main2Activity) controller.get();
        rows = activity.findViewById(R.id.home_rv);
    }

    /** Starts the launcher intent's activity, keeping its controller. */
    static HomeScreen launch() throws ClassNotFoundException {
        return new HomeScreen(AppHarness.launchController());
    }

    static HomeScreen launchLoaded() throws ClassNotFoundException {
        HomeScreen home = launch();
        home.waitLoaded();
        return home;
    }

    /** Waits until the first row shows 100 and the others what it is worth in theirs. */
    void waitLoaded() {
        AppHarness.waitFor(() -> rows.getChildCount() == 4 && !DataUtils.getRelationList(activity).isEmpty()
                && "100".equals(money(0)) && worth("100", code(0), code(1)).equals(money(1))
                && worth("100", code(0), code(3)).equals(money(3)));
    }

    /** A new process: the saved preferences stay, the lists and flags kept in static fields go. */
    static void newProcess() throws Exception {
        for (String name : new String[]{"relationList", "defaultRelationList", "homeRelationList", "commonRelationList"}) {
            Field field = DataUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        BaseApplication.isFirstRun = true;
    }

    View row(int i) {
        return rows.getChildAt(i);
    }

    String code(int i) {
        return AppHarness.text(row(i), R.id.ihc_code);
    }

    String money(int i) {
        return AppHarness.text(row(i), R.id.ihc_money);
    }

    String expression(int i) {
        return AppHarness.text(row(i), R.id.ihc_expression);
    }

    String[] codes() {
        String[] codes = new String[rows.getChildCount()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = code(i);
        }
        return codes;
    }

    /**
     * Taps the keys named by the characters (digits . + - × ÷, ⌫ for delete). The main looper runs
     * between taps: ButterKnife drops a click that comes before it has.
     */
    void type(String keys) {
        for (char c : keys.toCharArray()) {
            click(activity.findViewById(KEY_IDS[KEYS.indexOf(c)]));
        }
    }

    void longPressDelete() {
        idle();
        activity.findViewById(R.id.tv_del).performLongClick();
        idle();
    }

    /** Taps a row's face, which makes it the input row. */
    void tapRow(int i) {
        click(row(i).findViewById(R.id.layout_surface));
    }

    static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Drags a row through the given shares of its width in turn (negative: left) and lets go. */
    void drag(int i, float... shares) {
        idle();
        AppHarness.dragRow(row(i).findViewById(R.id.swipe), shares);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What an amount of one currency is worth in another, from the rates the app saved. */
    static String worth(String amount, String from, String to) {
        return worth(amount, from, to, 2);
    }

    static String worth(String amount, String from, String to, int scale) {
        return new BigDecimal(amount).multiply(BigDecimal.valueOf(rate(to)))
                .divide(BigDecimal.valueOf(rate(from)), scale, RoundingMode.HALF_UP).toPlainString();
    }

    static double rate(String code) {
        for (RelationCurrency currency : DataUtils.getRelationList(RuntimeEnvironment.getApplication())) {
            if (currency.currencyCode.equals(code)) {
                return currency.rate;
            }
        }
        throw new AssertionError("no rate for " + code);
    }

    /** Waits for what assertAmounts checks: the input row may settle after a delay or an answer. */
    void waitAmounts(int input, String shown, String amount) {
        AppHarness.waitFor(() -> {
            try {
                assertAmounts(input, shown, amount);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    /** The input row shows {@code shown}; every other row what {@code amount} of it is worth. */
    void assertAmounts(int input, String shown, String amount) {
        assertEquals("input row", shown, money(input));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (i != input) {
                assertEquals("row " + i, worth(amount, code(input), code(i)), money(i));
            }
        }
    }
}
