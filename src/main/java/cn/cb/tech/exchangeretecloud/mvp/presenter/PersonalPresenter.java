/*
 * Runs the two phone-login steps: requesting a verification code, then logging in with phone and
 * code, both posted as small JSON bodies to the personal API. Each step uses a plain RxJava
 * Observer that passes the whole Result to the view in onNext, turns an error into a toast through
 * onFailure and calls onLoadFinish on completion. The view is cast to Context for RxHelper, so it
 * must be a Context. Nothing here stores the logged-in user; that is left to the view's
 * loginSuccess.
 */
package cn.cb.tech.exchangeretecloud.mvp.presenter;

import android.content.Context;

import cn.cb.tech.exchangeretecloud.base.impl.BasePresenter;
import cn.cb.tech.exchangeretecloud.bean.Result;
import cn.cb.tech.exchangeretecloud.bean.personal.User;
import cn.cb.tech.exchangeretecloud.mvp.contract.PersonalContract;
import cn.cb.tech.exchangeretecloud.mvp.utils.RetrofitUtils;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxExceptionUtil;
import cn.cb.tech.exchangeretecloud.mvp.utils.RxHelper;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalPresenter extends BasePresenter<PersonalContract.View> implements PersonalContract.Model {

    @Override
    public void getCode(String phone) {
        JsonObject jsonObject = new JsonObject();
        // For example, getCode("p") sends {"phone":"p"}.
        jsonObject.addProperty("phone", phone);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        RetrofitUtils.getPersonalApiUrl()
                .getVerifyCode(requestBody)
                .compose(RxHelper.observableIO2Main((Context) getView()))
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result data) {
                        // The Result is passed on as received, so the view must judge whether the
                        // code was actually sent.
                        getView().getCodeSuccess(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After an error onComplete does not run, so onLoadFinish is skipped on
                        // this path.
                        onFailure(t, RxExceptionUtil.exceptionHandler(t));
                    }

                    @Override
                    public void onComplete() {
                        getView().onLoadFinish();
                    }
                });
    }

    /**
     * Shows the formatted message as a toast; only errorMsg is shown.
     */
    protected void onFailure(Throwable t, String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    // 验证码登录
    @Override
    public void loginByCode(String phone, String code) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        // For example, loginByCode("p", "1234") sends {"phone":"p","code":"1234"}, since Gson's
        // JsonObject keeps insertion order.
        jsonObject.addProperty("code", code);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        RetrofitUtils.getPersonalApiUrl()
                .loginByCode(requestBody)
                .compose(RxHelper.observableIO2Main((Context) getView()))
                .subscribe(new Observer<Result<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<User> data) {
                        getView().loginSuccess(data);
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

}
