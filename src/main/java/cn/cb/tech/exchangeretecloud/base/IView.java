/*
 * Callbacks a presenter uses to drive its screen: loading state, messages, error handling and
 * toolbar setup.
 */
package cn.cb.tech.exchangeretecloud.base;

import android.support.v7.widget.Toolbar;

public interface IView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    /**
     * 处理一些通用的业务逻辑
     */
    void handleError(Exception e);

    void onLoadFinish();

    void setToolBar(Toolbar toolbar, String title, boolean displayHomeAsUpEnabled);

}
