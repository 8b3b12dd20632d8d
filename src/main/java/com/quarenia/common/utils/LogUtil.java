/*
 * Writes error-level messages to logcat under one fixed tag.
 */
package com.quarenia.common.utils;

import android.util.Log;

/**
 * Logcat under one tag.
 */
public class LogUtil {
    private static final String TAG = "quarenia";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
