/*
 * Phone check: null fails, and the whole text must be 1 followed by ten digits.
 */
package cn.cb.tech.exchangeretecloud.mvp.utils;

/**
 * 格式校验
 */
public class RegexUtil {

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }
}
