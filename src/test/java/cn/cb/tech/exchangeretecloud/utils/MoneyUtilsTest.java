package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;

import static org.junit.Assert.assertEquals;

/**
 * MoneyUtils.calcRelationMoney: what 100 of one currency is worth in another, from the saved
 * rates (units of each currency per one unit of the server's base currency).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        AppHarness.reset();
        context = RuntimeEnvironment.getApplication();
        DataUtils.saveRelationList(context, Arrays.asList(
                currency("USD", 1), currency("CNY", 7.2179), currency("JPY", 158.2), currency("EUR", 0.86912)));
    }

    @Test
    public void hundredOfTheSecondCurrencyIsWorthItsRateOverTheFirstsRate() {
        assertEquals(721.79, MoneyUtils.calcRelationMoney(context, "CNY", "USD"), 1e-9);
        assertEquals(13.8544451987, MoneyUtils.calcRelationMoney(context, "USD", "CNY"), 1e-9);
        assertEquals(2191.7732304410, MoneyUtils.calcRelationMoney(context, "JPY", "CNY"), 1e-9);
        assertEquals(12.0411754111, MoneyUtils.calcRelationMoney(context, "EUR", "CNY"), 1e-9);
        assertEquals(100, MoneyUtils.calcRelationMoney(context, "CNY", "CNY"), 0);
    }

    @Test
    public void theRatesAreReadFromWhatWasSavedLast() {
        DataUtils.saveRelationList(context, Arrays.asList(currency("USD", 1), currency("CNY", 7)));
        assertEquals(700, MoneyUtils.calcRelationMoney(context, "CNY", "USD"), 1e-9);
    }

    @Test
    public void aCurrencyWithoutASavedRateGivesZero() {
        assertEquals(0, MoneyUtils.calcRelationMoney(context, "THB", "USD"), 0);
        assertEquals(0, MoneyUtils.calcRelationMoney(context, "USD", "THB"), 0);
        DataUtils.saveRelationList(context, Arrays.asList(currency("USD", 1), currency("CNY", 0)));
        assertEquals(0, MoneyUtils.calcRelationMoney(context, "USD", "CNY"), 0);
        DataUtils.saveRelationList(context, new ArrayList<RelationCurrency>());
        assertEquals(0, MoneyUtils.calcRelationMoney(context, "CNY", "USD"), 0);
    }

    private static RelationCurrency currency(String code, double rate) {
        RelationCurrency currency = new RelationCurrency(code, code);
        currency.rate = rate;
        return currency;
    }
}
