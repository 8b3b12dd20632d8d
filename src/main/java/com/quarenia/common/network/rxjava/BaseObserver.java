/*
 * Lets subclasses handle only doOnNext and doOnError. onStart may add the LoadingView, and either
 * terminal event, an error or completion, removes it before anything else runs. Emitted items do
 * not touch the loading view, so it stays up until the stream ends.
 */
package com.quarenia.common.network.rxjava;

import android.app.Activity;
import android.content.Context;

import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.widget.LoadingView;

import java.io.IOException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one request. With a context and showLoading it shows the LoadingView while the
 * request runs. doOnError's flag is true when the request failed on the network.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    private final Context mContext;
    private final boolean mShowLoading;

    public BaseObserver() {
        this(null, false);
    }

    public BaseObserver(Context context) {
        this(context, false);
    }

    public BaseObserver(Context context, boolean showLoading) {
        mContext = context;
        mShowLoading = showLoading;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view needs an Activity to attach to, so a null or non-Activity context shows nothing
        // even when showLoading is set.
        if (mShowLoading && mContext instanceof Activity) {
            LoadingView.addView((Activity) mContext, "");
        }
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        // IOException and its subclasses, such as a socket timeout, pass true; any other throwable
        // passes false.
        doOnError(e, e instanceof IOException);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (mShowLoading) {
            LoadingView.removeView();
        }
    }

    /**
     * Keeps this subscription in the app's shared container.
     */
    public BaseObserver<T> disposable() {
        // If PublicParamsHelper returns null, the observer is not registered, because the overload
        // below skips a null container.
        return disposable(PublicParamsHelper.getWeakDisposable());
    }

    public BaseObserver<T> disposable(CompositeDisposable compositeDisposable) {
        if (compositeDisposable != null) {
            // Once the observer is added, disposing or clearing the container also disposes it,
            // which stops further callbacks.
            compositeDisposable.add(this);
        }
        return this;
    }

    protected abstract void doOnNext(T t);

    protected abstract void doOnError(Throwable t, boolean isNetWorkError);
}
