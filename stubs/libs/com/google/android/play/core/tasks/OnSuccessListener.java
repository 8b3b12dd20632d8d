// Stand-in for Play Core in-app updates (com.google.android.play:core 1.9, needs the Play Store):
// no update is ever available here.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
