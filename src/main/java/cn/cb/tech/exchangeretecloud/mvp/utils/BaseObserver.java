/*
 * Turns each BaseResponse emitted by an RxJava stream into one callback pair: a successful
 * envelope delivers its data to onSuccess, and every failure path ends in onFailure with a
 * readable message.
 */
package cn.cb.tech.exchangeretecloud.mvp.utils;

import com.hjq.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * description ：处理网络请求获得的结果
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    private static final String TAG = "BaseObserver";
    private boolean isShowToast = false;

    public abstract void onSuccess(T t) throws Exception;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        try {
            if (tBaseResponse != null) {
                if (tBaseResponse.success) {
                    onSuccess(tBaseResponse.data);
                } else {
                    // A server-side failure carries no Throwable, so onFailure overrides must
                    // accept a null first argument.
                    onFailure(null, tBaseResponse.msg);
                }
            } else {
                if (isShowToast) {
                    ToastUtils.show("请求数据失败 response=" + tBaseResponse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when onSuccess itself throws, so a subclass's processing errors are
            // reported the same way as network errors.
            onFailure(e, RxExceptionUtil.exceptionHandler(e));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {

    }

    protected void onFailure(Throwable e, String errorMsg) {
        if (isShowToast) {
            ToastUtils.show(errorMsg);
        }
    }
}
