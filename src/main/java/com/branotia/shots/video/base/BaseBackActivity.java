package com.branotia.shots.video.base;

import com.quarenia.common.base.BasePermissionsActivity;

/**
 * Base of the simple secondary pages that build their own content and close with their back
 * button; being a BasePermissionsActivity they are registered with the application.
 */
public abstract class BaseBackActivity extends BasePermissionsActivity {

    @Override
    public void onBackPressed() {
        finish();
    }
}
