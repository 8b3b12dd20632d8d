package com.branotia.shots.video.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar helpers for pages drawn under a transparent status bar: a placeholder view of the
 * status bar's height keeps content below it.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The placeholder is needed only where the status bar can be transparent (API 19+).
     */
    public static void setStatusBarViewVisibility(View statusBarView) {
        if (statusBarView == null) {
            return;
        }
        statusBarView.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
    }

    public static void setStatusBarViewHeight(View statusBarView, int height) {
        if (statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (params != null) {
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * Makes the status bar transparent (or the given color), sizes the placeholder view and sets
     * dark or light status bar icons.
     */
    public static void setStatusBarState(Activity activity, int statusBarViewId, boolean darkFont, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View statusBarView = activity.findViewById(statusBarViewId);
        setStatusBarViewVisibility(statusBarView);
        setStatusBarViewHeight(statusBarView, getStatusBarHeight(activity));
    }
}
