/*
 * Logging helpers where only the two e overloads reach android.util.Log. Every other method has an
 * empty body, so calls to them produce no output. AHQ is a shared tag string.
 */
package com.quarenia.common.utils;

import android.util.Log;

public class LogUtils {

    public static final String AHQ = "ahq";

    public static void e(String tag, String msg) {
            Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
            Log.e(tag, msg, error);
    }

    /**
     * Empty body, so info messages are dropped. The same holds for every method below.
     */
    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void me(String msg) {
    }

    public static void anna(String msg) {
    }

    public static void preload(String msg) {
    }

    public static void cacheImg(String msg) {
    }

    public static void u(String msg) {
    }

    public static void event(String msg) {
    }

    public static void live(String msg) {
    }

    public static void gift(String msg) {
    }


}
