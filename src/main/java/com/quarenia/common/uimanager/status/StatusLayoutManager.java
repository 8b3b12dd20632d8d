/*
 * Swaps one child slot of the content view's parent between the content view and status layouts
 * built in code. Each show method builds a centered vertical LinearLayout holding a ProgressBar or
 * a gray message (plus a Retry button for the network error) and hands it to replace. replace
 * removes the view mCurrentLayout points at and inserts the new one at the same index with the
 * same layout params. mCurrentLayout starts as the content view, so the first swap needs the
 * content view already attached to a parent.
 */
package com.quarenia.common.uimanager.status;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading, empty, network-error or not-logged-in layout in the place of the content view
 * (same parent, same position and size), and puts the content back. Without a content view it
 * does nothing.
 */
public class StatusLayoutManager {

    private final Context mContext;
    private final View mContentLayout;
    private final OnStatusLayoutChangedListener mChangedListener;
    private final OnRetryActionListener mRetryListener;
    /**
     * The view now in the slot; replace reads its parent, index and params for the next swap.
     */
    private View mCurrentLayout;

    StatusLayoutManager(Context context, View contentLayout, OnStatusLayoutChangedListener changedListener,
                        OnRetryActionListener retryListener) {
        // A given context wins, else the content view's context is used; with neither, nothing is
        // ever shown.
        mContext = context != null ? context : contentLayout != null ? contentLayout.getContext() : null;
        mContentLayout = contentLayout;
        mChangedListener = changedListener;
        mRetryListener = retryListener;
        mCurrentLayout = contentLayout;
    }

    public void showLoadingLayout() {
        if (mContext == null) return;
        LinearLayout layout = frame();
        layout.addView(new ProgressBar(mContext));
        replace(layout);
    }

    public void showEmptyLayout() {
        showMessage("No data yet", false);
    }

    public void showNetworkErrorLayout() {
        showMessage("Network error, please check your connection", true);
    }

    public void showNotLoginLayout() {
        showMessage("Please log in first", false);
    }

    public void showContentLayout() {
        restoreLayout();
    }

    public void restoreLayout() {
        replace(mContentLayout);
    }

    public View getCurrentLayout() {
        return mCurrentLayout;
    }

    private void showMessage(String message, boolean retry) {
        if (mContext == null) return;
        LinearLayout layout = frame();
        TextView text = new TextView(mContext);
        text.setText(message);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        if (retry) {
            Button button = new Button(mContext);
            button.setText("Retry");
            button.setOnClickListener(v -> {
                if (mRetryListener != null) mRetryListener.onRetryAction(v);
            });
            layout.addView(button);
        }
        replace(layout);
    }

    private LinearLayout frame() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private void replace(View layout) {
        // Without a content view, or when the layout already fills the slot, nothing happens, so a
        // second showContentLayout leaves the hierarchy alone; each status call builds a new
        // layout, so repeating a status still swaps.
        if (mContentLayout == null || layout == null || layout == mCurrentLayout) return;
        View current = mCurrentLayout;
        ViewGroup parent = (ViewGroup) current.getParent();
        // If the current view has no parent, the swap stops and mCurrentLayout keeps its old
        // value.
        if (parent == null) return;
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeViewAt(index);
        // addView throws if the child still has a parent, so any old parent lets go of it first.
        if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
        parent.addView(layout, index, params);
        mCurrentLayout = layout;
        // The listener hears only swaps that happened, after mCurrentLayout is updated.
        if (mChangedListener != null) mChangedListener.onStatusLayoutChanged(layout);
    }
}
