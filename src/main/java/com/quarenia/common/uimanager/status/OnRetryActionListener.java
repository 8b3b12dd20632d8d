package com.quarenia.common.uimanager.status;

import android.view.View;

/**
 * Called when the retry button of a status layout is clicked.
 */
public interface OnRetryActionListener {
    void onRetryAction(View view);
}
