/*
 * Gives one screen a lazily built modal loading dialog and forwards status-layout calls to the
 * StatusLayoutManager from an attached provider. Every status call asks the provider again and
 * does nothing when there is no provider or it returns null. The dialog is created on the first
 * show and reused until onDestroy drops it. It is shown only when an unfinished Activity can be
 * found behind the context.
 */
package com.quarenia.common.uimanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.quarenia.common.uimanager.status.StatusLayoutManager;
import com.quarenia.common.uimanager.status.StatusLayoutManagerProvider;

/**
 * A screen's loading dialog and status layouts.
 */
public class UIManager {

    private final Context mContext;
    /**
     * This stays null until attachStatusLayoutManager is called, so status calls made before then
     * are no-ops.
     */
    private StatusLayoutManagerProvider mProvider;
    private Dialog mLoadingDialog;

    public UIManager(Context context) {
        mContext = context;
    }

    public void attachStatusLayoutManager(StatusLayoutManagerProvider provider) {
        mProvider = provider;
    }

    private StatusLayoutManager status() {
        return mProvider == null ? null : mProvider.get();
    }

    public void showLoadingLayout() {
        if (status() != null) status().showLoadingLayout();
    }

    public void showContentLayout() {
        if (status() != null) status().showContentLayout();
    }

    public void showEmptyLayout() {
        if (status() != null) status().showEmptyLayout();
    }

    public void showNetworkErrorLayout() {
        if (status() != null) status().showNetworkErrorLayout();
    }

    public void showNotLoginLayout() {
        if (status() != null) status().showNotLoginLayout();
    }

    public void restoreLayout() {
        if (status() != null) status().restoreLayout();
    }

    /**
     * A modal spinner over the screen, shown once however often it is asked for.
     */
    public void showLoadingDialog() {
        Activity activity = activity();
        // If the context has no Activity behind it, or that Activity is finishing, no dialog is
        // shown.
        if (activity == null || activity.isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(activity);
            mLoadingDialog.setContentView(new ProgressBar(activity));
            // The back key cannot dismiss it; only hideLoadingDialog or onDestroy close it.
            mLoadingDialog.setCancelable(false);
            if (mLoadingDialog.getWindow() != null) {
                // The window background is made transparent so that only the spinner is visible.
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void onDestroy() {
        hideLoadingDialog();
        // Dropping the reference keeps the dialog from holding the Activity, and the next show
        // builds a new dialog.
        mLoadingDialog = null;
    }

    private Activity activity() {
        Context context = mContext;
        // The loop unwraps layers: for example, a ContextThemeWrapper around an Activity yields
        // that Activity, while an application context unwraps to a base that is not a
        // ContextWrapper and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
