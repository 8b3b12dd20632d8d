/*
 * Each method forwards its call unchanged to the method of the same name in
 * com.quarenia.common.utils.DeviceUtils and returns its result as is. Values, nulls and exceptions
 * are therefore those of that class.
 */
package com.branotia.dataplatform.utils;

import android.content.Context;

/**
 * Device facts the data platform sends as headers.
 */
public class DeviceUtils {

    public static String getSystemVersion() {
        return com.quarenia.common.utils.DeviceUtils.getSystemVersion();
    }

    public static String getSystemLanguage() {
        return com.quarenia.common.utils.DeviceUtils.getSystemLanguage();
    }

    public static String getDevicemModel() {
        return com.quarenia.common.utils.DeviceUtils.getDevicemModel();
    }

    public static String getDeviceBrand() {
        return com.quarenia.common.utils.DeviceUtils.getDeviceBrand();
    }

    public static boolean isEmulator() {
        return com.quarenia.common.utils.DeviceUtils.isEmulator();
    }

    public static String getAndroidId(Context context) {
        return com.quarenia.common.utils.DeviceUtils.getAndroidId(context);
    }

    public static String getIpAddress(Context context) {
        return com.quarenia.common.utils.DeviceUtils.getIpAddress(context);
    }
}
