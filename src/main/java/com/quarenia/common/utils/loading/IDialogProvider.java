package com.quarenia.common.utils.loading;

/**
 * Makes and shows the loading dialog of a screen.
 */
public interface IDialogProvider<T> {
    void show();

    void dismiss();

    boolean isShowing();
}
