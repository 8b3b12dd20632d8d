/*
 * Adapts RxJava's DisposableObserver to two callbacks: each emitted item goes to onSuccess and an
 * error goes to onFailure, while completion does nothing. disposable(...) adds the observer to a
 * CompositeDisposable when one is given and returns it for chaining after subscribeWith.
 */
package com.quarenia.common.network.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Observer for report calls: a successful answer goes to onSuccess, anything else to onFailure.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public BaseObserver<T> disposable(CompositeDisposable compositeDisposable) {
        if (compositeDisposable != null) {
            compositeDisposable.add(this);
        }
        return this;
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable t);
}
