/*
 * Owns one ProgressLoadingDialog per provider, created lazily on the first show; before that,
 * dismiss does nothing and isShowing answers false.
 */
package com.quarenia.common.utils.loading;

import android.content.Context;

/**
 * The plain loading dialog of a screen, made on first use.
 */
public class LoadingDialogProvider implements IDialogProvider<ProgressLoadingDialog> {

    private final Context mContext;
    private ProgressLoadingDialog mDialog;

    public LoadingDialogProvider(Context context) {
        mContext = context;
    }

    private ProgressLoadingDialog getDialog() {
        if (mDialog == null) mDialog = new ProgressLoadingDialog(mContext);
        return mDialog;
    }

    @Override
    public void show() {
        // Showing twice keeps one dialog on screen.
        if (!getDialog().isShowing()) getDialog().show();
    }

    @Override
    public void dismiss() {
        // Never creates the dialog just to dismiss it.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
