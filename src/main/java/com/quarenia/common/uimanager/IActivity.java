package com.quarenia.common.uimanager;

import android.view.View;

import com.quarenia.common.uimanager.status.OnRetryActionListener;

/**
 * A screen with a UIManager and a retry action for its status layouts.
 */
public interface IActivity extends OnRetryActionListener {

    @Override
    void onRetryAction(View view);

    UIManager getUIManager();

    /**
     * Loads (again) the screen's data.
     */
    void loadData();

    /**
     * The view the status layouts take the place of.
     */
    View getContentView();
}
