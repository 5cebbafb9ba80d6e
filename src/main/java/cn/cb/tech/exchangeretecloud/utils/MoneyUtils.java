/*
 * Converts 100 units between two currencies using the rates saved by DataUtils.
 */
package cn.cb.tech.exchangeretecloud.utils;

import android.content.Context;

import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;

/**
 * 货币换算
 */
public class MoneyUtils {

    /**
     * 100 单位 fromCode 折合多少 toCode。汇率取自 DataUtils 保存的列表，每个 rate 是 1 单位基准货币可换该货币的数量。
     *
     * @return 列表里缺少任一货币时为 0
     */
    public static double calcRelationMoney(Context context, String toCode, String fromCode) {
        double toRate = 0;
        double fromRate = 0;
        // A code that matches twice takes its last rate.
        for (RelationCurrency currency : DataUtils.getRelationList(context)) {
            if (currency.currencyCode.equals(toCode)) {
                toRate = currency.rate;
            }
            if (currency.currencyCode.equals(fromCode)) {
                fromRate = currency.rate;
            }
        }
        if (toRate == 0 || fromRate == 0) {
            return 0;
        }
        // For example, from USD at rate 1 to CNY at rate 7 gives 100 × 7 / 1 = 700; the zero check
        // above keeps the divisor off zero.
        return BigDecimalUtils.divide(BigDecimalUtils.multiply(100d, toRate), fromRate);
    }
}
