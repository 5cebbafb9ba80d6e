/*
 * Callback for a tap on a currency list row, carrying its RelationCurrency.
 */
package cn.cb.tech.exchangeretecloud.listener;

import android.view.View;

import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;

/**
 * 货币列表点击
 */
public interface OnCurrencyClickListener {
    void onCurrencyClick(View view, int position, RelationCurrency currency);
}
