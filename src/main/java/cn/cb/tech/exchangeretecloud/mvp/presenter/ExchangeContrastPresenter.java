/*
 * Loads data for the exchange-comparison screen from two back ends: rate history and latest rates
 * from the Yahoo service, and legal currencies from the main API. The two Yahoo calls use plain
 * RxJava Observers and route errors to onFailure as toasts. The legal-currency call uses
 * BaseObserver and overrides only its success branch. Every request is composed with RxHelper
 * using the view cast to Context, so the attached view must be a Context.
 */
package cn.cb.tech.exchangeretecloud.mvp.presenter;

import android.content.Context;

import cn.cb.tech.exchangeretecloud.base.impl.BasePresenter;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResult;
import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResultLatest;
import cn.cb.tech.exchangeretecloud.mvp.contract.ExchangeContrastContract;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseObserver;
import cn.cb.tech.exchangeretecloud.mvp.utils.RetrofitUtils;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxExceptionUtil;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxHelper;

import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ExchangeContrastPresenter extends BasePresenter<ExchangeContrastContract.View> implements ExchangeContrastContract.Model {

    @Override
    public void getYahooExchangeContrast(String range, String currency) {
        RetrofitUtils.getYahooApiUrl()
                .getExchangeHistory(range, currency)
                .compose(RxHelper.observableIO2Main((Context) getView()))
                .subscribe(new Observer<YahooResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(YahooResult yahooResult) {
                        // Each callback of this subscription checks isViewAttached, so a reply
                        // that arrives after the view detaches is dropped instead of reaching a
                        // missing view.
                        if (isViewAttached()) {
                            getView().updateView(yahooResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the toast appears; onLoadFinish is reached only through
                        // onComplete, which RxJava does not call after an error.
                        if (isViewAttached()) {
                            onFailure(e, RxExceptionUtil.exceptionHandler(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onLoadFinish();
                        }
                    }
                });
    }

    @Override
    public void getLatest() {
        // Latest rates need no parameters: the whole YahooResultLatest goes to getLatestSuccess,
        // followed by onLoadFinish on completion.
        RetrofitUtils.getYahooApiUrl().getLatest().compose(RxHelper.observableIO2Main((Context) getView())).subscribe(new Observer<YahooResultLatest>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(YahooResultLatest data) {
                getView().getLatestSuccess(data);
            }

            @Override
            public void onError(Throwable t) {
                onFailure(t, RxExceptionUtil.exceptionHandler(t));
            }

            @Override
            public void onComplete() {
                getView().onLoadFinish();
            }
        });
    }

    @Override
    public void getLegalCurrency() {
        // Only onSuccess is overridden, so failures get BaseObserver's own handling and the view
        // receives no legal-currency callback for them.
        RetrofitUtils.getApiUrl().getLegalCurrency().compose(RxHelper.observableIO2Main((Context) getView())).subscribe(new BaseObserver<BaseCurrency<List<RelationCurrency>>>() {
            @Override
            public void onSuccess(BaseCurrency<List<RelationCurrency>> data) throws Exception {
                if (isViewAttached()) {
                    getView().getLegalCurrencySuccess(data);
                }
            }
        });
    }

    /**
     * Used by the two Yahoo observers; the BaseObserver in getLegalCurrency has its own onFailure
     * and does not pass through this method.
     */
    protected void onFailure(Throwable t, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

}
