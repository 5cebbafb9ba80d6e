/*
 * Pairs a currency code with its display name for an indexable list. The index getter and setter
 * both work on the display name, so the list indexes entries by that name while the code rides
 * along unchanged.
 */
package cn.cb.tech.exchangeretecloud.bean;

import me.yokeyword.indexablerv.IndexableEntity;

public class LocalCurrency implements IndexableEntity {

    /**
     * cuurencyCode : HKD
     * currency : 港元
     */
    public String cuurencyCode;
    public String currency;
    public LocalCurrency(String cuurencyCode, String currency) {
        this.cuurencyCode = cuurencyCode;
        this.currency = currency;
    }

    /**
     * No-arg form leaves both fields null until they are assigned.
     */
    public LocalCurrency() {
    }

    @Override
    public String getFieldIndexBy() {
        return currency;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        currency = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String s) {

    }

    @Override
    public String toString() {
        return "LocalCurrency{" +
                "cuurencyCode='" + cuurencyCode + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }
}
