/*
 * Reads the display metrics of the given context's resources: width and height in pixels, and the
 * density factor, which is 1.0 at 160 dpi. A null context throws.
 */
package com.branotia.dataplatform.utils;

import android.content.Context;

/**
 * Screen facts the data platform sends as headers.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
