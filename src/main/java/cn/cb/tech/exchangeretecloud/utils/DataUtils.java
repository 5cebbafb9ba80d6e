/*
 * Keeps four in-memory lists of currency relations, each backed by its own SharedPreferences key.
 * Each saver replaces the cached list and persists it. Each getter returns the cache when it is
 * non-empty, otherwise loads the list from preferences and fills the cache. Alongside this, the
 * class tracks the local currency code and builds Currency lists by pairing two string-array
 * resources by index.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.cb.tech.exchangeretecloud.BaseApplication;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.Currency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.mvp.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All state is static and shared by every caller. None of it is synchronized.
 */
public class DataUtils {
    /**
     * Each cache starts empty. A cache that is empty counts as "not loaded", so its getter reads
     * preferences again on each call until a non-empty list is stored.
     */
    private static List<RelationCurrency> relationList = new ArrayList<>();
    private static List<RelationCurrency> defaultRelationList = new ArrayList<>();
    private static List<RelationCurrency> homeRelationList = new ArrayList<>();
    private static List<RelationCurrency> commonRelationList = new ArrayList<>();

    public static String defaultLocalCurrencyCode = "CNY";
    /**
     * Starts at the default. Only setLocalCurrencyCode with a non-empty code, or
     * initLocalCurrencyCode, changes it.
     */
    public static String localCurrencyCode = defaultLocalCurrencyCode;
    /**
     * Returned by getLocalCurrency when no cached relation matches localCurrencyCode. It is
     * overwritten by the last match that is found.
     */
    private static RelationCurrency localCurrency = new RelationCurrency("人民币元", "CNY");

    /**
     * Set to true only by a successful setLocalCurrencyCode. No code in this class ever sets it
     * back to false.
     */
    public static boolean isGetLocalCodeSuccess;


    /**
     * Resets the code to "CNY". The context is not used, and the success flag is left unchanged.
     */
    public static void initLocalCurrencyCode(Context context) {
        localCurrencyCode = defaultLocalCurrencyCode;
    }

    /**
     * A null or empty code is ignored, which leaves both the code and the flag unchanged.
     */
    public static void setLocalCurrencyCode(Context context, String code) {
        if (!TextUtils.isEmpty(code)) {
            localCurrencyCode = code;
            isGetLocalCodeSuccess = true;
        }
    }

    /**
     * Calling this fills the relation cache as a side effect. The loop does not break on a match,
     * so with duplicate codes the last match wins. With no match, the previous localCurrency is
     * returned, which at first is the CNY entry.
     */
    public static RelationCurrency getLocalCurrency() {
        List<RelationCurrency> list = getRelationList(BaseApplication.getContext());
        for (RelationCurrency currency : list) {
            if (localCurrencyCode.equals(currency.currencyCode)) {
                localCurrency = currency;
            }
        }
        return localCurrency;
    }


    /**
     * @return true：在首页可见
     */
    public static boolean isHomeVisibleCurrency(String currencyCode) {
        // Reads the home cache field directly without loading from preferences. It only sees
        // entries after getHomeRelationList or saveHomeRelationList has filled the cache. A null
        // currencyCode throws a NullPointerException.
        for (RelationCurrency currency : homeRelationList) {
            if (currencyCode.equals(currency.currencyCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null wrapper, a null list or an empty list is ignored, so the cache and preferences keep
     * their earlier contents.
     */
    public static void saveRelationList(Context context, BaseCurrency<List<RelationCurrency>> baseCurrency) {
        if (baseCurrency != null && baseCurrency.relationCodeList != null
                && baseCurrency.relationCodeList.size() > 0) {
            saveRelationList(context, baseCurrency.relationCodeList);
        }
    }

    public static void saveRelationList(Context context, List<RelationCurrency> list) {
        // list must be non-null. It replaces the cached contents and is then persisted. It is
        // copied first, as in the three savers below: it may be the cached list itself, as the
        // getters return it.
        list = new ArrayList<>(list);
        relationList.clear();
        relationList.addAll(list);
        SharedPreferencesUtil.putList(context, Constants.USD_RELATION_LIST, relationList);
    }

    public static List<RelationCurrency> getRelationList(Context context) {
        // On a cache hit, the live cached list is returned, and changes the caller makes to it
        // alter the cache.
        if (relationList.size() > 0) {
            return relationList;
        }
        List<RelationCurrency> list = SharedPreferencesUtil.getList(context, Constants.USD_RELATION_LIST, RelationCurrency.class);
        if (list != null && list.size() > 0) {
            relationList.clear();
            relationList.addAll(list);
            // On first load, this returns the list read from preferences, not the cache. Only
            // later calls return the cache itself.
            return list;
        } else {
            // The empty result is a new list that is not cached. Anything the caller adds to it is
            // neither kept nor persisted.
            return new ArrayList<>();
        }
    }


    /**
     * Follows the same copy, replace and persist steps as saveRelationList, under the default-list
     * key.
     */
    public static void saveDefaultRelationList(Context context, List<RelationCurrency> list) {
        list = new ArrayList<>(list);
        defaultRelationList.clear();
        defaultRelationList.addAll(list);
        SharedPreferencesUtil.putList(context, Constants.DEFAULT_RELATION_LIST, defaultRelationList);
    }

    /**
     * Uses the same cache-then-preferences lookup as getRelationList, with the same return rules.
     */
    public static List<RelationCurrency> getDefaultRelationList(Context context) {
        if (defaultRelationList.size() > 0) {
            return defaultRelationList;
        }
        List<RelationCurrency> list = SharedPreferencesUtil.getList(context, Constants.DEFAULT_RELATION_LIST, RelationCurrency.class);
        if (list != null && list.size() > 0) {
            defaultRelationList.clear();
            defaultRelationList.addAll(list);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Saving here also updates what isHomeVisibleCurrency sees.
     */
    public static void saveHomeRelationList(Context context, List<RelationCurrency> list) {
        list = new ArrayList<>(list);
        homeRelationList.clear();
        homeRelationList.addAll(list);
        SharedPreferencesUtil.putList(context, Constants.HOME_RELATION_LIST, homeRelationList);
    }

    /**
     * Also fills the cache that isHomeVisibleCurrency reads.
     */
    public static List<RelationCurrency> getHomeRelationList(Context context) {
        if (homeRelationList.size() > 0) {
            return homeRelationList;
        }
        List<RelationCurrency> list = SharedPreferencesUtil.getList(context, Constants.HOME_RELATION_LIST, RelationCurrency.class);
        if (list != null && list.size() > 0) {
            homeRelationList.clear();
            homeRelationList.addAll(list);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Follows the same copy, replace and persist steps, under the common-list key.
     */
    public static void saveCommonRelationList(Context context, List<RelationCurrency> list) {
        list = new ArrayList<>(list);
        commonRelationList.clear();
        commonRelationList.addAll(list);
        SharedPreferencesUtil.putList(context, Constants.COMMON_RELATION_LIST, commonRelationList);
    }

    /**
     * Uses the same cache-then-preferences lookup as the other getters.
     */
    public static List<RelationCurrency> getCommonRelationList(Context context) {
        if (commonRelationList.size() > 0) {
            return commonRelationList;
        }
        List<RelationCurrency> list = SharedPreferencesUtil.getList(context, Constants.COMMON_RELATION_LIST, RelationCurrency.class);
        if (list != null && list.size() > 0) {
            commonRelationList.clear();
            commonRelationList.addAll(list);
            return list;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Builds a new list on each call from two parallel resource arrays.
     */
    public static List<Currency> getCurrencyData(Context context) {
        List<Currency> datas = new ArrayList<>();
        List<String> codeList = Arrays.asList(context.getResources().getStringArray(R.array.currency_code));
        List<String> nameList = Arrays.asList(context.getResources().getStringArray(R.array.currency_name));

        // Index i pairs code i with name i. For example, the first code gets the first name. The
        // name array must be at least as long as the code array, or get(i) throws an exception.
        for (int i = 0; i < codeList.size(); i++) {
            Currency currency = new Currency(codeList.get(i), nameList.get(i));
            datas.add(currency);
        }
        return datas;
    }

    /**
     * Builds the same list as getCurrencyData, but marks the currencies whose code appears in
     * commonList.
     */
    public static List<Currency> getCurrencyDataWithCollection(Context context, List<Currency> commonList) {
        List<Currency> datas = new ArrayList<>();
        List<String> codeList = Arrays.asList(context.getResources().getStringArray(R.array.currency_code));
        List<String> nameList = Arrays.asList(context.getResources().getStringArray(R.array.currency_name));

        for (int i = 0; i < codeList.size(); i++) {
            Currency currency = new Currency(codeList.get(i), nameList.get(i));
            // Checks every entry in commonList for each currency, so a run costs codes ×
            // commonList size comparisons. commonList must be non-null, and each element's code
            // must be non-null. isCollect becomes 1 on any match and is otherwise left at the
            // value the Currency constructor gives it.
            for (int j = 0; j < commonList.size(); j++) {
                if (commonList.get(j).code.equals(currency.code)) {
                    currency.isCollect = 1;
                }
            }
            datas.add(currency);
        }
        return datas;
    }
}
