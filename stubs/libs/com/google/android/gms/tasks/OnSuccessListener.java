// Stand-in for Google Play services tasks (com.google.android.gms:play-services-tasks, needs Google
// services): a task that is already complete when handed out.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
