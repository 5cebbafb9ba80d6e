/*
 * Stores values in the private preferences file share_data. Lists are saved as JSON text under
 * their key and read back with the element class.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * SharedPreferences 存取，列表以 Gson 转成 JSON 保存
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void clearShareprefrence(Context context) {
        // Clears every key in the file, lists included.
        getSp(context).edit().clear().apply();
    }

    public static <T> void putList(Context context, String key, List<T> list) {
        // Overwrites any earlier value under the key.
        putString(context, key, new Gson().toJson(list));
    }

    /**
     * @return 没有保存过时为 null
     */
    public static <T> List<T> getList(Context context, String key, Class<T> cls) {
        String json = getString(context, key, null);
        if (json == null) {
            return null;
        }
        // The parameterized type makes Gson build cls instances rather than maps. Reading a key
        // stored by putBoolean as a string throws ClassCastException.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
