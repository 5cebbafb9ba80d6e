/*
 * Runs one check on each of the four save/get pairs in DataUtils, each paired with its
 * SharedPreferences key. The check saves two currencies, reads the list back, removes one entry
 * and saves that list again. It then requires both the getter and the raw stored value under the
 * key to hold only USD.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    @Test
    public void eachListGotFromTheCacheEditedAndSavedBackIsKeptAndStored() {
        // Reset once for all four pairs; each pair writes only its own key.
        AppHarness.reset();
        keepsAnEditedCachedList(DataUtils::saveRelationList, DataUtils::getRelationList, "usd_relation_list");
        keepsAnEditedCachedList(DataUtils::saveDefaultRelationList, DataUtils::getDefaultRelationList, "default_relation_list");
        keepsAnEditedCachedList(DataUtils::saveHomeRelationList, DataUtils::getHomeRelationList, "home_relation_list");
        keepsAnEditedCachedList(DataUtils::saveCommonRelationList, DataUtils::getCommonRelationList, "common_relation_list");
    }

    private static void keepsAnEditedCachedList(BiConsumer<Context, List<RelationCurrency>> save,
                                                Function<Context, List<RelationCurrency>> get, String key) {
        Context context = RuntimeEnvironment.getApplication();
        save.accept(context, Arrays.asList(new RelationCurrency("美元", "USD"), new RelationCurrency("欧元", "EUR")));
        List<RelationCurrency> cached = get.apply(context);
        // The saved list came from Arrays.asList, which is fixed-size, so this remove passes only
        // if the getter returns a resizable list rather than the one handed to save.
        cached.remove(1);
        // Saving back the list the getter returned must still store the edit, whether or not it is
        // the cached instance.
        save.accept(context, cached);
        // The key doubles as the assertion message, so a failure names the pair; the getter is
        // checked first, then the raw stored list.
        assertEquals(key, Arrays.asList("USD"), codes(get.apply(context)));
        assertEquals(key, Arrays.asList("USD"), codes(SharedPreferencesUtil.getList(context, key, RelationCurrency.class)));
    }

    private static List<String> codes(List<RelationCurrency> currencies) {
        List<String> codes = new ArrayList<>();
        for (RelationCurrency currency : currencies) {
            codes.add(currency.currencyCode);
        }
        return codes;
    }
}
