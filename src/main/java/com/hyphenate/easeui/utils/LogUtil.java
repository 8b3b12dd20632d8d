package com.hyphenate.easeui.utils;

import android.util.Log;

/**
 * Logcat under one tag.
 */
public class LogUtil {
    private static final String TAG = "easeui";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
