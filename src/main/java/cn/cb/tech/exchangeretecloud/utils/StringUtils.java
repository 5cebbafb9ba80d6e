/*
 * Masks characters 4 to 7 of a phone string; null or text under seven characters comes back
 * unchanged.
 */
package cn.cb.tech.exchangeretecloud.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 手机号中间四位打码：13812345678 → 138****5678
     */
    public static String getPhoneEncode(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
