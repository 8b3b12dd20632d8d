package com.branotia.dataplatform.utils;

import android.content.Context;

/**
 * Connection type the data platform sends as a header.
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        return com.quarenia.common.utils.NetworkUtils.getNetworkType(context);
    }
}
