/*
 * Keeps the local currency code and last location details (longitude, latitude, country code,
 * address) as strings in SharedPreferences through SharedPreferencesUtil, with one key per value.
 * Each getter returns an empty string when its key has never been written.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;

/**
 * 本地存储工具类
 */
public class BaseSharedDataUtil {
    /**
     * Private, so the class is used only through its static methods.
     */
    private BaseSharedDataUtil() {
    }

    //本地货币编码
    private static final String LOCAL_CURRENCY_CODE = "local_currency_code";
    //经度
    private final static String GPS_LNG = "lng";
    //纬度
    private final static String GPS_LAT = "lat";
    //国家编码
    private final static String GPS_COUNTRY = "country";
    //地址
    private final static String GPS_ADDR = "addr";


    /**
     * An empty result means no code has been saved yet.
     */
    public static String getLocalCurrencyCode(Context context) {
        return SharedPreferencesUtil.getString(context, LOCAL_CURRENCY_CODE, "");
    }

    public static void setLocalCurrencyCode(Context context, String code) {
        SharedPreferencesUtil.putString(context, LOCAL_CURRENCY_CODE, code);
    }

    /**
     * Longitude is stored and returned as text, without parsing; the same holds for latitude.
     */
    public static String getLng(Context context) {
        return SharedPreferencesUtil.getString(context, GPS_LNG, "");
    }

    public static void setLng(Context context, String lng) {
        SharedPreferencesUtil.putString(context, GPS_LNG, lng);
    }

    public static String getLat(Context context) {
        return SharedPreferencesUtil.getString(context, GPS_LAT, "");
    }

    public static void setLat(Context context, String lat) {
        SharedPreferencesUtil.putString(context, GPS_LAT, lat);
    }

    public static String getCountry(Context context) {
        return SharedPreferencesUtil.getString(context, GPS_COUNTRY, "");
    }

    public static void setCountry(Context context, String country) {
        SharedPreferencesUtil.putString(context, GPS_COUNTRY, country);
    }

    public static String getAddr(Context context) {
        return SharedPreferencesUtil.getString(context, GPS_ADDR, "");
    }

    /**
     * The address is stored as given and replaces any earlier value under the same key.
     */
    public static void setAddr(Context context, String addr) {
        SharedPreferencesUtil.putString(context, GPS_ADDR, addr);
    }


}
