// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): time and option
// pickers as plain dialogs built on the platform's date, time and number pickers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.PickerOptions;

/** A dialog holding the picker, with a cancel and a submit button. */
public abstract class BasePickerView {
    protected final PickerOptions options;
    private AlertDialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
    }

    protected abstract View createContent(Context context);

    protected abstract void onSubmit(View content);

    /**
     * Shows a platform AlertDialog with stock buttons, unlike the library, which by default lays
     * its own header bar and wheels over the bottom of the activity's window.
     */
    public void show() {
        Context context = options.context;
        View content = createContent(context);
        if (options.bgColor != 0) content.setBackgroundColor(options.bgColor);
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(options.outSideCancelable)
                .setNegativeButton(options.cancelText, (d, w) -> d.dismiss())
                .setPositiveButton(options.submitText, (d, w) -> onSubmit(content));
        if (options.titleText != null && !options.titleText.isEmpty()) {
            TextView title = new TextView(context);
            title.setText(options.titleText);
            title.setPadding(32, 32, 32, 16);
            if (options.titleBgColor != 0) title.setBackgroundColor(options.titleBgColor);
            b.setCustomTitle(title);
        }
        dialog = b.create();
        dialog.show();
        if (options.submitColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(options.submitColor);
        if (options.cancelColor != 0) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
