/*
 * Collects a context, the content view and two listeners through chained setters that each return
 * the same helper, then passes them to a new StatusLayoutManager in get(). The setters may be
 * called in any order, and any of them may be skipped.
 */
package com.quarenia.common.uimanager.status;

import android.content.Context;
import android.view.View;

/**
 * Builder of a StatusLayoutManager.
 */
public class StatusLayoutHelper {

    private final Context mContext;
    private View mContentLayout;
    private OnStatusLayoutChangedListener mChangedListener;
    private OnRetryActionListener mRetryListener;

    private StatusLayoutHelper(Context context) {
        mContext = context;
    }

    public static StatusLayoutHelper create(Context context) {
        return new StatusLayoutHelper(context);
    }

    /**
     * The view that the status layouts take the place of.
     */
    public StatusLayoutHelper setContentLayout(View contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    public StatusLayoutHelper setStatusLayoutChangedListener(OnStatusLayoutChangedListener listener) {
        mChangedListener = listener;
        return this;
    }

    public StatusLayoutHelper setOnRetryActionListener(OnRetryActionListener listener) {
        mRetryListener = listener;
        return this;
    }

    /**
     * Each call builds a new manager, and setters called afterwards don't change a manager already
     * returned.
     */
    public StatusLayoutManager get() {
        return new StatusLayoutManager(mContext, mContentLayout, mChangedListener, mRetryListener);
    }
}
