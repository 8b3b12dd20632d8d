/*
 * Converts between dp, px and points and reads screen sizes from a context's display metrics. The
 * metrics helper falls back to the system's metrics when the context is null.
 */
package com.quarenia.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions.
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    /**
     * Pixels to points (1/72 inch) on this screen, at least 1 for a non-zero size.
     */
    public static int px2pt(Context context, int px) {
        float pt = px * 72f / metrics(context).xdpi;
        // At 420 dpi, 1 px is about 0.17 pt, so it is raised to 1; 0 px stays 0.
        return px != 0 && pt < 1 ? 1 : (int) (pt + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name among the framework's dimens; 0 when absent.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
