/*
 * Formats a seconds timestamp with the given pattern in the default locale and time zone, turning
 * the seconds into milliseconds first.
 */
package cn.cb.tech.exchangeretecloud.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * @param seconds 秒级时间戳
     */
    public static String getDateToString_1000(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
