package com.quarenia.common.utils;

import android.util.Log;

/**
 * Logcat under the caller's tag.
 */
public class MyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
