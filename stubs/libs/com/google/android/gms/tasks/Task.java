// Stand-in for Google Play services tasks (com.google.android.gms:play-services-tasks, needs Google
// services): a task that is already complete when handed out.
package com.google.android.gms.tasks;

import android.app.Activity;

/** A finished task: either a result or an exception. Listeners run at once. */
public abstract class Task<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract T getResult();

    public abstract <X extends Throwable> T getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(listener);
    }

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
