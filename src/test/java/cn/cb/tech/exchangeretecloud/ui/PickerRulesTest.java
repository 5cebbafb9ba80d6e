/*
 * Checks the currency picker's rules: how a pick reorders the saved recent list, how that list is
 * seeded from the defaults, and what the search screen matches. Each pick opens a fresh picker,
 * taps a row and reads the recent list back from saved data, so the steps of a test build on one
 * another.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;

import static cn.cb.tech.exchangeretecloud.ui.HomeScreen.click;
import static cn.cb.tech.exchangeretecloud.ui.SwitchoverCurrencyTest.list;
import static cn.cb.tech.exchangeretecloud.ui.SwitchoverCurrencyTest.row;
import static cn.cb.tech.exchangeretecloud.ui.SwitchoverCurrencyTest.search;
import static cn.cb.tech.exchangeretecloud.ui.SwitchoverCurrencyTest.shown;
import static org.junit.Assert.assertEquals;

/** The rules the picker rests on: the recent picks' order and cap, and the search filter. */
@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        // The recent list and defaults read below come from this loaded start.
        HomeScreen.launchLoaded();
    }

    @Test
    public void aPickGoesFirstOnceAndTheTenLatestAreKept() throws Exception {
        // THB is new, so it goes first and the others follow in their saved order.
        assertEquals("[THB, CNY, USD, EUR, HKD, JPY, GBP, AUD, CAD, KRW]", pick("THB"));
        // JPY was already listed, so it moves to the front rather than appearing twice.
        assertEquals("[JPY, THB, CNY, USD, EUR, HKD, GBP, AUD, CAD, KRW]", pick("JPY"));
        assertEquals("[KRW, JPY, THB, CNY, USD, EUR, HKD, GBP, AUD, CAD]", pick("KRW"));
        // The list is read back after a new process, so the order must come from saved data.
        HomeScreen.newProcess();
        assertEquals("[KRW, JPY, THB, CNY, USD, EUR, HKD, GBP, AUD, CAD]", recent());
    }

    @Test
    public void fewerDefaultsSeedThemAllAndNoneLeaveTheFirstPickAlone() throws Exception {
        List<RelationCurrency> defaults = DataUtils.getDefaultRelationList(RuntimeEnvironment.getApplication());
        // Only three defaults remain, so the first pick gives THB followed by those three.
        DataUtils.saveDefaultRelationList(RuntimeEnvironment.getApplication(), new ArrayList<>(defaults.subList(0, 3)));
        assertEquals("[THB, CNY, USD, EUR]", pick("THB"));
        DataUtils.saveDefaultRelationList(RuntimeEnvironment.getApplication(), new ArrayList<RelationCurrency>());
        DataUtils.saveCommonRelationList(RuntimeEnvironment.getApplication(), new ArrayList<RelationCurrency>());
        // With no defaults and no saved recent picks, the list holds the pick alone.
        assertEquals("[THB]", pick("THB"));
    }

    @Test
    public void searchMatchesNameCodeOrStateAndShowsResultsOnlyWhileTheBoxHasText() {
        Activity screen = Robolectric.buildActivity(SearchCurrencyActivity.class).setup().get();
        // The same screen serves every search, each replacing the box's text.
        assertFound(screen, "美", "[USD]");
        assertFound(screen, "法国", "[EUR]");
        assertFound(screen, "usd", "[USD]");
        // The expected codes follow the saved list's order, the order the results are compared in.
        List<String> named = new ArrayList<>();
        for (RelationCurrency currency : DataUtils.getRelationList(screen)) {
            if (currency.currencyName.contains("元")) {
                named.add(currency.currencyCode);
            }
        }
        assertFound(screen, "元", named.toString());
        assertFound(screen, "xyz", "[]");
        RecyclerView results = search(screen, "");
        // With the box empty again, the adapter's count is checked against 20.
        assertEquals(20, results.getAdapter().getItemCount());
    }

    private static void assertFound(Activity screen, String text, String codes) {
        RecyclerView results = search(screen, text);
        // Waits because the results may update after the text changes; compares the shown codes as
        // one list string.
        AppHarness.waitFor(() -> shown(results, R.id.idc_tv_code).toString().equals(codes));
    }

    /** Opens the picker, taps a currency in its list and returns the saved recent picks. */
    private static String pick(String code) {
        Activity screen = Robolectric.buildActivity(SwitchoverCurrencyActivity.class).setup().get();
        click(row(list(screen), code));
        return recent();
    }

    private static String recent() {
        // Reads the recent picks from saved data and formats them as a list string such as
        // "[THB]".
        return HomeScreenTest.codes(DataUtils.getCommonRelationList(RuntimeEnvironment.getApplication()));
    }
}
