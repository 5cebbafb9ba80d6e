/*
 * Keeps the view in a WeakReference so the presenter does not hold its activity alive. getView
 * throws a NullPointerException before attachView or after onDestroy, and returns null once the
 * view has been collected.
 */
package cn.cb.tech.exchangeretecloud.base.impl;

import cn.cb.tech.exchangeretecloud.base.IPresenter;
import cn.cb.tech.exchangeretecloud.base.IView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Presenter基类
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    private Reference<V> mRootView;

    public BasePresenter() {
        // onStart runs inside the constructor, before any view can be attached.
        onStart();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        if (mRootView != null) {
            mRootView.clear();
            mRootView = null;
        }
    }

    @Override
    public void attachView(V view) {
        mRootView = new WeakReference<>(view);
    }

    @Override
    public boolean isViewAttached() {
        return mRootView != null && mRootView.get() != null;
    }

    @Override
    public V getView() {
        return mRootView.get();
    }
}
