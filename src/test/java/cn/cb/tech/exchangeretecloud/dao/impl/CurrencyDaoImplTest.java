/*
 * Checks CurrencyDaoImpl on Robolectric's SQLite. Rows come back newest first, deleting by code
 * removes duplicates, and the change is still there on a new connection.
 */
package cn.cb.tech.exchangeretecloud.dao.impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cb.tech.exchangeretecloud.bean.Currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CurrencyDaoImplTest {

    @Test
    public void insertsAreReadNewestFirstAndDeleteByCodeRemovesEveryRowOfThatCode() throws Exception {
        CurrencyDaoImpl dao = new CurrencyDaoImpl(RuntimeEnvironment.getApplication());
        // USD is inserted twice, so the delete must remove both rows.
        for (String code : new String[]{"USD", "EUR", "USD", "JPY"}) {
            assertTrue(dao.insertCurrency(new Currency(code, code + " name")));
            // The pause separates the inserts in time; the expected order below is the reverse of
            // insertion.
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("JPY", "USD", "EUR", "USD"), codes(dao.selectAll()));
        assertEquals("JPY name", dao.selectAll().get(0).name);

        assertTrue(dao.deleteCurrencyByCode("USD"));
        // Closes this connection before a second one reads the same data.
        dao.closeDF();
        // A new connection, as the next screen opens, reads what is stored.
        assertEquals(Arrays.asList("JPY", "EUR"), codes(new CurrencyDaoImpl(RuntimeEnvironment.getApplication()).selectAll()));
    }

    /**
     * Keeps only the codes, in list order.
     */
    private static List<String> codes(List<Currency> currencies) {
        List<String> codes = new ArrayList<>();
        for (Currency currency : currencies) {
            codes.add(currency.code);
        }
        return codes;
    }
}
