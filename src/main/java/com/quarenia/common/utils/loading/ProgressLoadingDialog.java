/*
 * Builds its layout in code: a spinner, a percent label and a hidden Cancel label on a translucent
 * black window. Back and touches outside don't close it, so only code closes it, such as a cancel
 * listener that calls dismiss.
 */
package com.quarenia.common.utils.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with the progress of a long job in percent (e.g. a download); it can be made
 * cancellable.
 */
public class ProgressLoadingDialog extends Dialog {

    private final TextView mProgress;
    private final TextView mCancel;

    public ProgressLoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels from the context's density, truncated.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        mProgress = new TextView(context);
        mProgress.setTextColor(Color.WHITE);
        layout.addView(mProgress);
        mCancel = new TextView(context);
        mCancel.setTextColor(Color.WHITE);
        mCancel.setText(android.R.string.cancel);
        mCancel.setPadding(pad, pad / 2, pad, 0);
        mCancel.setVisibility(View.GONE);
        layout.addView(mCancel);
        setContentView(layout);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(0xB3000000));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void updateProgress(int progress) {
        // The number is shown as given, without clamping: 42 shows "42%".
        mProgress.setText(progress + "%");
    }

    /** With showCancel, a Cancel button under the progress calls cancelListener. */
    public void setShowCancel(boolean showCancel, View.OnClickListener cancelListener) {
        mCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // The listener replaces any earlier one even when hiding; a click doesn't close the dialog
        // unless the listener does.
        mCancel.setOnClickListener(cancelListener);
    }
}
