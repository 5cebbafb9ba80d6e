/*
 * Callback for a tap on a row of saved Currency entries.
 */
package cn.cb.tech.exchangeretecloud.listener;

import android.view.View;

import cn.cb.tech.exchangeretecloud.bean.Currency;

/**
 * 收藏货币列表点击
 */
public interface OnCurrencyClickLitener {
    void onCurrentyClick(View view, int position, Currency currency);
}
