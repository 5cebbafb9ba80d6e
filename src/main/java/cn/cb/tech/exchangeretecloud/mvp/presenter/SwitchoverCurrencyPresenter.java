/*
 * Loads the legal-currency list for the currency-switching screen from the main API and hands it
 * to the view.
 */
package cn.cb.tech.exchangeretecloud.mvp.presenter;

import android.content.Context;

import cn.cb.tech.exchangeretecloud.base.impl.BasePresenter;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.mvp.contract.SwitchoverCurrencyContract;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseObserver;
import cn.cb.tech.exchangeretecloud.mvp.utils.RetrofitUtils;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxHelper;

import java.util.List;

public class SwitchoverCurrencyPresenter extends BasePresenter<SwitchoverCurrencyContract.View> implements SwitchoverCurrencyContract.Model {

    @Override
    public void getLegalCurrency() {
        // Only onSuccess is overridden, so BaseObserver alone handles a failure and the view
        // receives no callback for it; the view is cast to Context for RxHelper.
        RetrofitUtils.getApiUrl().getLegalCurrency()
                .compose(RxHelper.observableIO2Main((Context) getView()))
                .subscribe(new BaseObserver<BaseCurrency<List<RelationCurrency>>>() {
                    @Override
                    public void onSuccess(BaseCurrency<List<RelationCurrency>> data) {
                        getView().getLegalCurrencySuccess(data);
                    }
                });
    }
}
