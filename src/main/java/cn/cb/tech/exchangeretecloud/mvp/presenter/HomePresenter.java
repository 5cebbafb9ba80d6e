/*
 * Loads the home screen's data: default currencies, legal currencies and the local currency from
 * the main API, and it posts a usage statistic to the personal API. The three currency requests
 * use BaseObserver subclasses. On failure, each first runs BaseObserver's own failure handling and
 * then passes null to the same view callback that success uses, so the screen receives an answer
 * either way. The statistics call uses a plain Observer that does nothing on error. All requests
 * cast the view to Context for RxHelper.
 */
package cn.cb.tech.exchangeretecloud.mvp.presenter;

import android.content.Context;

import cn.cb.tech.exchangeretecloud.base.impl.BasePresenter;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.LocalCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.mvp.contract.HomeContract;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseObserver;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;
import cn.cb.tech.exchangeretecloud.mvp.utils.RetrofitUtils;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxHelper;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Model {

    @Override
    public void getDefaultCurrency() {
        RetrofitUtils.getApiUrl().getDefaultCurrencys()
                .compose(RxHelper.observableIO2Main((Context) getView()))
                .subscribe(new BaseObserver<BaseCurrency<List<RelationCurrency>>>() {

                    @Override
                    public void onSuccess(BaseCurrency<List<RelationCurrency>> data) throws Exception {
                        getView().updateView(data);
                    }

                    @Override
                    protected void onFailure(Throwable t, String errorMsg) {
                        // super resolves to BaseObserver's onFailure, not to this presenter's
                        // onFailure below, because the call sits inside the anonymous observer.
                        super.onFailure(t, errorMsg);
                        getView().updateView(null);
                    }
                });
    }

    /**
     * Shows errorMsg as a toast; the Throwable is ignored.
     */
    protected void onFailure(Throwable t, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    // 获取法币货币
    @Override
    public void getLegalCurrency() {
        RetrofitUtils.getApiUrl().getLegalCurrency()
                .compose(RxHelper.observableIO2Main((Context) getView()))
                .subscribe(new BaseObserver<BaseCurrency<List<RelationCurrency>>>() {
                    @Override
                    public void onSuccess(BaseCurrency<List<RelationCurrency>> data) {
                        getView().getLegalCurrencySuccess(data);
                    }

                    @Override
                    protected void onFailure(Throwable t, String errorMsg) {
                        super.onFailure(t, errorMsg);
                        // Null is the failure signal for the legal-currency callback, sent after
                        // BaseObserver has handled the error.
                        getView().getLegalCurrencySuccess(null);
                    }
                });
    }

    @Override
    public void setIndexStatistics(String phone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        // sourceType is written as a JSON number, so the body reads, for example,
        // {"phone":"p","sourceType":2}.
        jsonObject.addProperty("sourceType", 2);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        RetrofitUtils.getPersonalApiUrl().setIndexStatistics(requestBody).compose(RxHelper.observableIO2Main((Context) getView())).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse data) {
                getView().statisticsSuccess(data);
            }

            // An error produces no toast and no view callback, and onLoadFinish does not run,
            // since RxJava skips onComplete after onError.
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
                getView().onLoadFinish();
            }
        });
    }

    // 获取本地货币
    @Override
    public void getLocalCurrency(String state) {
        JsonObject jsonObject = new JsonObject();
        // For example, getLocalCurrency("abc") posts the body {"state":"abc"} to
        // currency/getCurreny.
        jsonObject.addProperty("state", state);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        RetrofitUtils.getApiUrl().getLocalCurrency(requestBody)
                .compose(RxHelper.observableIO2Main((Context) getView()))
                .subscribe(new BaseObserver<LocalCurrency>() {
                    @Override
                    public void onSuccess(LocalCurrency data) throws Exception {
                        getView().getLocalCurrencySuccess(data);
                    }

                    @Override
                    protected void onFailure(Throwable t, String errorMsg) {
                        super.onFailure(t, errorMsg);
                        // A null LocalCurrency reaches the view after a failure, once
                        // BaseObserver's handling has run.
                        getView().getLocalCurrencySuccess(null);
                    }
                });
    }

}
