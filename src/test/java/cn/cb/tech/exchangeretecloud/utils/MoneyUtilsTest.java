/*
 * Saves rates per base unit and checks calcRelationMoney(context, a, b), which returns 100 ×
 * rate(a) / rate(b). A currency missing from the list or a zero divisor rate gives 0, and the
 * result always uses the most recently saved list.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;

import static org.junit.Assert.assertEquals;

/** calcRelationMoney: 100 of one currency in another, from the last saved rates (per base unit). */
@RunWith(RobolectricTestRunner.class)
public class MoneyUtilsTest {

    @Test
    public void hundredIsWorthTheRatioOfTheSavedRatesOrZeroWithoutOne() {
        AppHarness.reset();
        Context context = RuntimeEnvironment.getApplication();
        DataUtils.saveRelationList(context, Arrays.asList(rate("USD", 1), rate("CNY", 7.2179), rate("JPY", 158.2), rate("EUR", 0)));
        // CNY in USD: 100 × 7.2179 / 1 = 721.79; the reverse on the next line is 100 / 7.2179 ≈
        // 13.8544.
        assertEquals(721.79, MoneyUtils.calcRelationMoney(context, "CNY", "USD"), 1e-9);
        assertEquals(13.8544451987, MoneyUtils.calcRelationMoney(context, "USD", "CNY"), 1e-9);
        // Neither side is the base here: 100 × 158.2 / 7.2179 ≈ 2191.7732.
        assertEquals(2191.773230441, MoneyUtils.calcRelationMoney(context, "JPY", "CNY"), 1e-9);
        assertEquals(100, MoneyUtils.calcRelationMoney(context, "CNY", "CNY"), 0);
        // THB is not saved, and EUR's rate of 0 would be the divisor in the next line; both give 0
        // rather than infinity.
        assertEquals(0, MoneyUtils.calcRelationMoney(context, "THB", "USD"), 0);
        assertEquals(0, MoneyUtils.calcRelationMoney(context, "USD", "EUR"), 0);

        DataUtils.saveRelationList(context, Arrays.asList(rate("USD", 1), rate("CNY", 7)));
        // The new save replaces the old rates at once: 100 × 7 / 1 = 700.
        assertEquals(700, MoneyUtils.calcRelationMoney(context, "CNY", "USD"), 1e-9);
        DataUtils.saveRelationList(context, new ArrayList<RelationCurrency>());
        assertEquals(0, MoneyUtils.calcRelationMoney(context, "CNY", "USD"), 0);
    }

    private static RelationCurrency rate(String code, double rate) {
        // The code is passed as both the name and the code, so the name plays no part in these
        // results.
        RelationCurrency currency = new RelationCurrency(code, code);
        currency.rate = rate;
        return currency;
    }
}
