/*
 * Drives the home screen and the currency picker under Robolectric. Each test drags a home row
 * right past half its width and builds the picker from the intent the home screen started for a
 * result. It then acts on the picker and hands the picker's result back through backHome.
 * dragRight sets the fields home, request and picker, and backHome reads them, so backHome works
 * only after a dragRight whose picker has finished. The static helpers read the picker's indexed
 * list by scrolling through it, and build the expected list from the saved rates.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import me.yokeyword.indexablerv.IndexableLayout;
import stubserver.StubServer;

import static cn.cb.tech.exchangeretecloud.AppHarness.text;
import static cn.cb.tech.exchangeretecloud.ui.HomeScreen.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home row dragged right opens the currency picker, whose pick replaces the row. */
@RunWith(RobolectricTestRunner.class)
public class SwitchoverCurrencyTest {

    /**
     * Replaced whenever a test destroys the home activity and relaunches it with
     * HomeScreen.newProcess and launchLoaded.
     */
    private HomeScreen home;
    /**
     * Set by each dragRight; backHome replies to this same intent, so a second dragRight before
     * backHome would lose the first one.
     */
    private Intent request;
    /**
     * backHome destroys this controller, so every dragRight needs its own backHome before the next
     * drag.
     */
    private ActivityController<SwitchoverCurrencyActivity> picker;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        home = HomeScreen.launchLoaded();
        // Drops activities started while loading, so the getNextStartedActivityForResult in
        // dragRight returns the one the drag started.
        shadowOf(home.activity).clearNextStartedActivities();
    }

    /**
     * Row 1 starts as USD (see the defaults checked in the back-key test), and a list pick of THB
     * replaces it. Then search query 英 narrows to one result, which replaces CNY in row 0; the
     * later assert shows that result is GBP.
     */
    @Test
    public void aRowTakesAPickFromTheListThenOneFromSearchAndKeepsThemForTheNextStart() throws Exception {
        home.type("50");
        click(row(list(dragRight(1)), "THB"));
        backHome();
        assertArrayEquals(new String[]{"CNY", "THB", "EUR", "HKD"}, home.codes());
        home.waitAmounts(1, "100", "100");

        SwitchoverCurrencyActivity screen = dragRight(0);
        click(screen.findViewById(R.id.back_view));
        // Tapping back_view starts the search screen for a result; the test builds that screen
        // itself from the recorded intent.
        Intent searchRequest = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<SearchCurrencyActivity> search = Robolectric.buildActivity(SearchCurrencyActivity.class, searchRequest).setup();
        RecyclerView results = search(search.get(), "英");
        AppHarness.waitFor(() -> results.getChildCount() == 1);
        click(results.getChildAt(0));
        // Robolectric does not pass a result between the activities it builds, so the search
        // screen's result code and intent are relayed to the picker by hand.
        shadowOf(screen).receiveResult(searchRequest, shadowOf(search.get()).getResultCode(), shadowOf(search.get()).getResultIntent());
        search.pause().stop().destroy();
        backHome();
        assertArrayEquals(new String[]{"GBP", "THB", "EUR", "HKD"}, home.codes());
        home.waitAmounts(0, "100", "100");

        // After destroying home and starting a new process, the codes can only come from what the
        // picks saved.
        home.controller.pause().stop().destroy();
        HomeScreen.newProcess();
        home = HomeScreen.launchLoaded();
        assertArrayEquals(new String[]{"GBP", "THB", "EUR", "HKD"}, home.codes());
    }

    @Test
    public void theListIsGroupedByPinyinAndMarksTheHomeCurrencies() {
        // dragRight runs first in this line and sets picker, which the next line reads.
        assertEquals(expectedList(), shown(list(dragRight(1)), R.id.tv_code));
        // The four home currencies are listed in the picker's pinyin order, not in home-row order
        // CNY, USD, EUR, HKD.
        assertEquals("[HKD, USD, EUR, CNY]", shown(list(picker.get()), R.id.sca_iv_tail).toString());
    }

    @Test
    public void theHeaderShowsTheLocalCurrencyAndTheRecentPicksWhichATapMovesToTheFront() {
        View header = list(dragRight(1)).getChildAt(0);
        assertEquals("CNY", text(header, R.id.header_tv_code));
        assertEquals(View.VISIBLE, header.findViewById(R.id.header_iv_tail).getVisibility());
        RecyclerView recent = header.findViewById(R.id.sh_rv);
        // The recent strip lists the default relation list in its saved order.
        assertEquals(HomeScreenTest.codes(DataUtils.getDefaultRelationList(picker.get())), shown(recent, R.id.tv_code).toString());
        // The fifth recent entry, JPY per the asserts below, goes to row 1 and moves to the front
        // of the common list, ahead of CNY and the rest.
        click(recent.getChildAt(4));
        backHome();
        assertEquals("JPY", home.code(1));
        assertEquals("[JPY, CNY, USD, EUR, HKD, GBP, AUD, CAD, KRW, SGD]",
                HomeScreenTest.codes(DataUtils.getCommonRelationList(home.activity)));
    }

    @Test
    public void withNoSavedRatesTheListIsAskedOfTheServer() {
        // Must run before the next line, because expectedList reads the saved list that is about
        // to be emptied.
        List<String> expected = expectedList();
        DataUtils.saveRelationList(home.activity, new ArrayList<RelationCurrency>());
        // The hit count is taken before the drag, so the final assert proves the picker asked the
        // server exactly once.
        int rates = StubServer.hits("/currency/getLegalCurrency");
        RecyclerView list = list(dragRight(1));
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == expected.size());
        assertEquals(expected, shown(list, R.id.tv_code));
        assertEquals(rates + 1, StubServer.hits("/currency/getLegalCurrency"));
    }

    @Test
    public void theForwardIconTheBackKeyAndSearchCancelChangeNothing() {
        // The first ten defaults are what the common list holds when no pick has reordered it; it
        // must still match after both cancels.
        String common = HomeScreenTest.codes(DataUtils.getDefaultRelationList(home.activity).subList(0, 10));
        click(dragRight(1).findViewById(R.id.img_right));
        backHome();
        // The dragged row's surface is back at translation 0, so the row closed even though
        // nothing was picked.
        assertEquals(0f, home.row(1).findViewById(R.id.layout_surface).getTranslationX(), 0);
        // The back key is sent straight to the activity's onKeyDown, not through a window.
        dragRight(1).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backHome();
        assertArrayEquals(new String[]{"CNY", "USD", "EUR", "HKD"}, home.codes());
        assertEquals(0f, home.row(1).findViewById(R.id.layout_surface).getTranslationX(), 0);
        assertEquals(common, HomeScreenTest.codes(DataUtils.getCommonRelationList(home.activity)));

        SwitchoverCurrencyActivity screen = dragRight(1);
        click(screen.findViewById(R.id.back_view));
        Activity search = Robolectric.buildActivity(SearchCurrencyActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // Tapping search_tv finishes the search screen with no result intent, and the picker stays
        // open.
        click(search.findViewById(R.id.search_tv));
        assertTrue(search.isFinishing());
        assertNull(shadowOf(search).getResultIntent());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shortDragsChangeNothingAndTheGuidesGoAfterTheirFirstUse() throws Exception {
        // Drags that do not end past half the row start no activity.
        home.drag(1, 0.2f);
        home.drag(1, 0.4f, 0.1f);
        assertNull(shadowOf(home.activity).getNextStartedActivity());

        // Row 2 starts with the right guide and row 3 with the left guide.
        assertEquals(View.VISIBLE, home.row(2).findViewById(R.id.tv_guild_right).getVisibility());
        assertEquals(View.VISIBLE, home.row(3).findViewById(R.id.tv_guild_left).getVisibility());
        click(dragRight(2).findViewById(R.id.img_right));
        backHome();
        // Only the dragged row loses its guide; row 3 keeps its guide until it is dragged too.
        assertEquals(View.GONE, home.row(2).findViewById(R.id.layout_guide).getVisibility());
        assertEquals(View.VISIBLE, home.row(3).findViewById(R.id.layout_guide).getVisibility());
        click(dragRight(3).findViewById(R.id.img_right));
        backHome();
        assertEquals(View.GONE, home.row(3).findViewById(R.id.layout_guide).getVisibility());

        home.controller.pause().stop().destroy();
        HomeScreen.newProcess();
        home = HomeScreen.launchLoaded();
        assertEquals(View.GONE, home.row(2).findViewById(R.id.layout_guide).getVisibility());
        assertEquals(View.GONE, home.row(3).findViewById(R.id.layout_guide).getVisibility());
        // The guide state survives the new process through this preference, which defaults to true
        // when it is missing.
        assertFalse(SharedPreferencesUtil.getBoolean(home.activity, "show_slide_right_guide", true));
    }

    /** Drags a home row right past half its width and opens the screen the home screen asks for. */
    private SwitchoverCurrencyActivity dragRight(int row) {
        // A fraction of 0.6 is past the half-width point at which the home screen starts the
        // picker.
        home.drag(row, 0.6f);
        request = shadowOf(home.activity).getNextStartedActivityForResult().intent;
        // Pausing and stopping home mirrors the home activity being covered, so the later restart
        // and resume follow the real lifecycle order.
        home.controller.pause().stop();
        picker = Robolectric.buildActivity(SwitchoverCurrencyActivity.class, request).setup();
        return picker.get();
    }

    /** The picker has finished: the home screen comes back with its result. */
    private void backHome() {
        assertTrue(picker.get().isFinishing());
        // The result is delivered after the restart and before the resume, the order in which
        // Android calls onActivityResult relative to onResume.
        home.controller.restart();
        shadowOf(home.activity).receiveResult(request, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        home.controller.resume();
        // Advancing the main looper one second runs the work the home screen posts on its return,
        // such as closing the row and refreshing amounts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static RecyclerView list(Activity screen) {
        // The picker's rows live in the RecyclerView inside the IndexableLayout, which also holds
        // the index titles and the header.
        return ((IndexableLayout) screen.findViewById(R.id.indexableLayout)).getRecyclerView();
    }

    /** Types into the search box and waits for the results to show, or to hide for no text. */
    static RecyclerView search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.search_et)).setText(text);
        RecyclerView results = screen.findViewById(R.id.search_rv);
        AppHarness.waitFor(() -> results.getVisibility() == (text.isEmpty() ? View.GONE : View.VISIBLE));
        return results;
    }

    /**
     * A list's rows from first to last, scrolled through: the header as "header", an index title
     * as its letter, a currency as the text of view {@code id}; for sca_iv_tail, the marked codes.
     */
    static List<String> shown(RecyclerView list, int id) {
        List<String> shown = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // RecyclerView binds only rows near the visible area, so each position is scrolled to,
            // and the layout is run before its view holder is looked up.
            list.scrollToPosition(p);
            HomeScreen.idle();
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            // The view it contains tells the row type apart: the header holds header_tv_code, and
            // an index title holds tv_index.
            boolean header = row.findViewById(R.id.header_tv_code) != null;
            boolean title = row.findViewById(R.id.tv_index) != null;
            if (id != R.id.sca_iv_tail) {
                shown.add(header ? "header" : title ? text(row, R.id.tv_index) : text(row, id));
            } else if (!header && !title && row.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(text(row, R.id.tv_code));
            }
        }
        return shown;
    }

    /** The header, then the saved currencies under the first letters of their pinyin from the server. */
    static List<String> expectedList() {
        List<RelationCurrency> all = new ArrayList<>(DataUtils.getRelationList(RuntimeEnvironment.getApplication()));
        // The sort looks only at the first pinyin letter, and Collections.sort is stable, so
        // currencies sharing a letter keep their saved order.
        Collections.sort(all, (a, b) -> a.pinyin.substring(0, 1).compareTo(b.pinyin.substring(0, 1)));
        List<String> expected = new ArrayList<>();
        expected.add("header");
        for (RelationCurrency currency : all) {
            String letter = currency.pinyin.substring(0, 1).toUpperCase();
            // Sorting puts each letter's currencies together, so each letter title is added once,
            // just before its first currency.
            if (!expected.contains(letter)) {
                expected.add(letter);
            }
            expected.add(currency.currencyCode);
        }
        return expected;
    }

    /** The row of the picker's list that shows a currency, scrolled into view. */
    static View row(RecyclerView list, String code) {
        // The position is the row's index among all shown rows, so header and title rows are
        // counted.
        int p = shown(list, R.id.tv_code).indexOf(code);
        list.scrollToPosition(p);
        HomeScreen.idle();
        return list.findViewHolderForAdapterPosition(p).itemView;
    }
}
