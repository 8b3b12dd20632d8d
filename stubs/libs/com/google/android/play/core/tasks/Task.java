// Stand-in for Play Core in-app updates (com.google.android.play:core 1.9, needs the Play Store):
// no update is ever available here.
package com.google.android.play.core.tasks;

/** A finished task holding its result; listeners run at once. */
public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public boolean isComplete() { return true; }

    public boolean isSuccessful() { return true; }

    public ResultT getResult() { return result; }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(result);
        return this;
    }
}
