/*
 * Robolectric tests for the collection editor, which is reached from the personal page's edit row.
 * Each test checks three views of the same state against each other: the currency table read
 * through CurrencyDaoImpl, the codes in the collected header, and the tint of each list row's
 * collect icon. openCollection fills the home, personal and toCollection fields, so a test can
 * later hand the editor's result back to the personal page. The second test also collects a
 * currency through the search screen, then relaunches to show that the choice is kept.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.dao.impl.CurrencyDaoImpl;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;
import me.yokeyword.indexablerv.IndexableLayout;
import stubserver.StubServer;

import static cn.cb.tech.exchangeretecloud.ui.PersonalTest.assertRows;
import static cn.cb.tech.exchangeretecloud.ui.PersonalTest.idle;
import static cn.cb.tech.exchangeretecloud.ui.PersonalTest.nextForResult;
import static cn.cb.tech.exchangeretecloud.ui.PersonalTest.openPersonal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the collection: opened from the personal page's edit row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CollectionTest {
    private Activity home;
    /**
     * Kept so the editor's result can be delivered back to this page with receiveResult.
     */
    private Activity personal;
    /**
     * The personal page's start-for-result record; its intent builds the editor and is later
     * passed back as the key for that result.
     */
    private IntentForResult toCollection;

    @Before
    public void setUp() {
        AppHarness.reset();
    }

    @Test
    public void listTogglesCollectAndUncollectAndTheBackIconReturnsOk() throws Exception {
        Activity collection = openCollection();
        // Nothing is collected yet, so the USD icon carries the gray tint.
        assertTint(R.color.gray, "USD", collection);
        toggle(collection, "USD");
        toggle(collection, "EUR");
        // The table and the header both list the most recently collected code first: USD was
        // tapped before EUR, so EUR leads.
        assertEquals(Arrays.asList("EUR", "USD"), table());
        assertEquals(Arrays.asList("EUR", "USD"), header(collection));
        assertTint(R.color.collect_blue, "USD", collection);

        // A second tap on the same list icon uncollects: the row leaves the table and its icon
        // goes back to gray.
        toggle(collection, "EUR");
        assertEquals(Arrays.asList("USD"), table());
        assertTint(R.color.gray, "EUR", collection);
        // The header row's own collect icon also uncollects; idle lets the click's work run before
        // the table is read.
        headerRow(collection, "USD").findViewById(R.id.sca_iv_collect).performClick();
        idle();
        assertEquals(new ArrayList<String>(), table());
        assertEquals(new ArrayList<String>(), header(collection));
        assertTint(R.color.gray, "USD", collection);

        // Leaving through the back view finishes the editor with RESULT_OK.
        collection.findViewById(R.id.back_view).performClick();
        assertTrue(collection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(collection).getResultCode());
    }

    @Test
    public void threeCollectedOneRemovedInTheHeaderOneAddedBySearchShowOnThePersonalPageAfterARestart() throws Exception {
        Activity collection = openCollection();
        for (String code : new String[]{"USD", "EUR", "JPY"}) {
            toggle(collection, code);
        }
        // Newest first: JPY was the last toggled.
        assertEquals(Arrays.asList("JPY", "EUR", "USD"), header(collection));
        // The header row's tail icon also removes a currency; EUR goes and the other two keep
        // their order.
        headerRow(collection, "EUR").findViewById(R.id.sca_iv_tail).performClick();
        idle();
        assertEquals(Arrays.asList("JPY", "USD"), table());
        assertTint(R.color.gray, "EUR", collection);

        // The right icon starts the search screen for result with request code 1, tagged with a
        // PARAM_DATA extra of "collect".
        collection.findViewById(R.id.img_right).performClick();
        IntentForResult toSearch = nextForResult(collection, 1);
        assertEquals("collect", toSearch.intent.getStringExtra("PARAM_DATA"));
        // Robolectric only records the start, so the search activity is built from the recorded
        // intent.
        Activity search = Robolectric.buildActivity(SearchCurrencyActivity.class, toSearch.intent).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("GBP");
        RecyclerView found = search.findViewById(R.id.search_rv);
        // The search runs asynchronously, so this waits until exactly one match is shown.
        AppHarness.waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        // The search screen's result is handed to the editor as the system would on return.
        shadowOf(collection).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        // The currency picked in search joins the header at the front, like a toggled one.
        assertEquals(Arrays.asList("GBP", "JPY", "USD"), header(collection));
        assertTint(R.color.collect_blue, "GBP", collection);

        // The count is taken before leaving, so the wait can tell that a new fetch happened.
        int fetched = StubServer.hits("/currency/getFloating");
        // The hardware back key also finishes the editor, not just the back view.
        collection.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(collection.isFinishing());
        shadowOf(personal).receiveResult(toCollection.intent, shadowOf(collection).getResultCode(), shadowOf(collection).getResultIntent());
        // Returning makes the personal page fetch again; this waits for that request, three
        // collected rows and a filled trend text before reading the rows.
        AppHarness.waitFor(() -> StubServer.hits("/currency/getFloating") > fetched
                && PersonalTest.codes(personal).size() == 3 && !PersonalTest.text(personal, R.id.icc_tv_trend).isEmpty());
        // The personal page shows the local currency first, then the collected codes in the
        // header's order.
        assertRows(personal, DataUtils.localCurrencyCode, "GBP", "JPY", "USD");

        // A fresh launch shows the same rows, so the collection was stored, not just held in
        // memory.
        Activity again = openPersonal(AppHarness.launch());
        assertRows(again, DataUtils.localCurrencyCode, "GBP", "JPY", "USD");
    }

    /**
     * Launches home, opens the personal page, taps its edit row and checks that the started intent
     * targets CollectionActivity before building that activity from it.
     */
    private Activity openCollection() throws Exception {
        home = AppHarness.launch();
        personal = openPersonal(home);
        personal.findViewById(R.id.layout_edit).performClick();
        idle();
        toCollection = nextForResult(personal, 1);
        assertEquals(CollectionActivity.class.getName(), toCollection.intent.getComponent().getClassName());
        return Robolectric.buildActivity(CollectionActivity.class, toCollection.intent).setup().get();
    }

    /** Taps the collect icon of the indexed list's row; waits a little so each insert has its own time. */
    private static void toggle(Activity collection, String code) throws InterruptedException {
        listRow(collection, code).findViewById(R.id.sca_iv_collect).performClick();
        idle();
        Thread.sleep(5);
    }

    /**
     * The IndexableLayout's inner RecyclerView holds both the collected header, as a nested
     * RecyclerView, and the indexed currency rows.
     */
    private static RecyclerView list(Activity collection) {
        return ((IndexableLayout) collection.findViewById(R.id.collection_indexable_layout)).getRecyclerView();
    }

    private static View listRow(Activity collection, String code) {
        RecyclerView list = list(collection);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Skips the nested header list and any child without a collect icon, then matches the
            // code text; only attached children are scanned, and the class's h4000dp screen height
            // leaves room for rows far down the list.
            if (!(row instanceof RecyclerView) && row.findViewById(R.id.sca_iv_collect) != null
                    && code.equals(AppHarness.text(row, R.id.tv_code))) {
                return row;
            }
        }
        throw new AssertionError("no list row " + code);
    }

    private static View headerRow(Activity collection, String code) {
        // The header is found inside the indexed list by its id, collect_rv.
        RecyclerView header = list(collection).findViewById(R.id.collect_rv);
        for (int i = 0; i < header.getChildCount(); i++) {
            if (code.equals(AppHarness.text(header.getChildAt(i), R.id.tv_code))) {
                return header.getChildAt(i);
            }
        }
        throw new AssertionError("no header row " + code);
    }

    /**
     * Returns the header codes in their on-screen order, or an empty list when nothing is
     * collected.
     */
    private static List<String> header(Activity collection) {
        RecyclerView header = list(collection).findViewById(R.id.collect_rv);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < header.getChildCount(); i++) {
            codes.add(AppHarness.text(header.getChildAt(i), R.id.tv_code));
        }
        return codes;
    }

    private static List<String> table() {
        // A new DAO is opened on each call and closed after reading, so each read sees the current
        // table contents.
        CurrencyDaoImpl dao = new CurrencyDaoImpl(RuntimeEnvironment.getApplication());
        List<String> codes = new ArrayList<>();
        for (Currency currency : dao.selectAll()) {
            codes.add(currency.code);
        }
        dao.closeDF();
        return codes;
    }

    private static void assertTint(int colorId, String code, Activity collection) {
        ImageView icon = listRow(collection, code).findViewById(R.id.sca_iv_collect);
        // Compares the resolved color resource with the icon's tint list default color; the code
        // is the failure message.
        assertEquals(code, ContextCompat.getColor(collection, colorId), ImageViewCompat.getImageTintList(icon).getDefaultColor());
    }
}
