package com.branotia.dataplatform.utils;

import android.util.Log;

/**
 * Logs of the data platform's requests.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
