/*
 * Fetches the floating price of one currency and hands the server's whole response to the view.
 * The request body is a one-field JSON object posted through the shared API service, composed with
 * RxHelper's transformer using the view as its Context. A failure becomes a toast through
 * onFailure, and onLoadFinish is called on both the error and the completion path.
 */
package cn.cb.tech.exchangeretecloud.mvp.presenter;

import android.content.Context;

import cn.cb.tech.exchangeretecloud.base.impl.BasePresenter;
import cn.cb.tech.exchangeretecloud.bean.FloatingData;
import cn.cb.tech.exchangeretecloud.mvp.contract.CollectCurrencyContract;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;
import cn.cb.tech.exchangeretecloud.mvp.utils.RetrofitUtils;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxExceptionUtil;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxHelper;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CollectCurrencyPresenter extends BasePresenter<CollectCurrencyContract.View> implements CollectCurrencyContract.Model {

    @Override
    public void getFloating(String currencyCode) {
        JsonObject jsonObject = new JsonObject();
        // The key is sent exactly as spelled; for example, getFloating("USD") posts
        // {"currenyCode":"USD"}.
        jsonObject.addProperty("currenyCode", currencyCode);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        // The cast makes this presenter usable only with a view that is also a Context, such as an
        // Activity; any other view throws ClassCastException here.
        RetrofitUtils.getApiUrl().getFloating(requestBody).compose(RxHelper.observableIO2Main((Context) getView())).subscribe(new Observer<BaseResponse<FloatingData>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<FloatingData> baseResponse) {
                getView().getFloatingSuccess(baseResponse);
            }

            // RxJava calls either onError or onComplete, never both, so a failure shows its
            // message and finishes the load here, as long as the view is still attached.
            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    onFailure(e, RxExceptionUtil.exceptionHandler(e));
                    getView().onLoadFinish();
                }
            }

            @Override
            public void onComplete() {
                getView().onLoadFinish();
            }
        });
    }

    /**
     * Shows the message already formatted by RxExceptionUtil as a toast; only errorMsg is used.
     */
    protected void onFailure(Throwable t, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

}
