package com.quarenia.common.uimanager.status;

/**
 * Builds the StatusLayoutManager on first use, when the content view exists.
 */
public abstract class StatusLayoutManagerProvider {

    private StatusLayoutManager mManager;

    public StatusLayoutManager get() {
        if (mManager == null) {
            mManager = createStatusLayoutManager();
        }
        return mManager;
    }

    protected abstract StatusLayoutManager createStatusLayoutManager();
}
