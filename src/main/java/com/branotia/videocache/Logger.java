/*
 * Sends the video cache's messages to the Android log under one tag, at debug, info, warn and
 * error level; the private constructor leaves only the static methods.
 */
package com.branotia.videocache;

import android.util.Log;

/**
 * Log output of the video cache.
 */
public final class Logger {
    private static final String TAG = "VideoCache";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
