package com.quarenia.common.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The permission to draw floating windows over other apps (the mini live window): when it is
 * missing the system page that grants it is opened; the listener hears whether it is granted.
 */
public class FloatWindowManager {

    public interface OnShowWindow {
        void onShow(boolean applyStatus);
    }

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private OnShowWindow mOnShowWindow;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void setOnShowWindow(OnShowWindow onShowWindow) {
        mOnShowWindow = onShowWindow;
    }

    public void applyOrShowFloatWindow(Context context) {
        if (Settings.canDrawOverlays(context)) {
            if (mOnShowWindow != null) mOnShowWindow.onShow(true);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (mOnShowWindow != null) mOnShowWindow.onShow(false);
    }
}
