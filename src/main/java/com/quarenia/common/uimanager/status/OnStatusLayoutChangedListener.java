package com.quarenia.common.uimanager.status;

import android.view.View;

/**
 * Called with the layout a StatusLayoutManager has just shown.
 */
public interface OnStatusLayoutChangedListener {
    void onStatusLayoutChanged(View currentLayout);
}
