package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.RoundingMode;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.utils.DataUtils;

import static cn.cb.tech.exchangeretecloud.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        AppHarness.waitFor(() -> rows.getChildCount() == 4 && !text(rows.getChildAt(3), R.id.ihc_money).equals("100"));

        String[] codes = {"CNY", "USD", "EUR", "HKD"};
        for (int i = 0; i < 4; i++) {
            assertEquals(codes[i], text(rows.getChildAt(i), R.id.ihc_code));
            String expected = i == 0 ? "100" : worth100(codes[0], codes[i]);
            assertEquals(expected, text(rows.getChildAt(i), R.id.ihc_money));
        }
        assertEquals(4, DataUtils.getHomeRelationList(home).size());
    }

    /**
     * What 100 of one currency is worth in another, from the rates the app saved.
     */
    static String worth100(String from, String to) {
        return BigDecimal.valueOf(100 * rate(to)).divide(BigDecimal.valueOf(rate(from)), 2, RoundingMode.HALF_UP)
                .toPlainString();
    }

    static double rate(String code) {
        for (RelationCurrency currency : DataUtils.getRelationList(RuntimeEnvironment.getApplication())) {
            if (currency.currencyCode.equals(code)) {
                return currency.rate;
            }
        }
        throw new AssertionError("no rate for " + code);
    }
}
