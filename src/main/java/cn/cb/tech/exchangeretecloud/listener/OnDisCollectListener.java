/*
 * Callback raised when a saved Currency at a position is un-collected.
 */
package cn.cb.tech.exchangeretecloud.listener;

import android.view.View;

import cn.cb.tech.exchangeretecloud.bean.Currency;

/**
 * 取消收藏
 */
public interface OnDisCollectListener {
    void onDisCollect(View view, Currency currency, int position);
}
