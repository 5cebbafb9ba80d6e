/*
 * Base currency code, name and pinyin, with related codes of caller-chosen type T.
 */
package cn.cb.tech.exchangeretecloud.bean;

/**
 * 所有的币种
 */
public class BaseCurrency <T> {
    public String bsaeCurrencyCode;
    public String  bsaeCurrencyName;
    public String  pinyin;
    public T relationCodeList;
}
