/*
 * Converts dp and sp to pixels by multiplying by the display density and rounding (adding 0.5
 * before truncating), and reads the screen size in pixels; 10 dp at density 2.75 gives 27.5 + 0.5,
 * so 28 px.
 */
package com.quarenia.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversions; the forms without a context use the system's display metrics.
 */
public class DisplayUtil {

    public static int dipToPx(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // sp uses scaledDensity, which also follows the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
