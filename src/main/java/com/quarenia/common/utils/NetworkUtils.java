/*
 * Answers connection questions from the active network's NetworkInfo, fetched by activeInfo
 * through the application context's ConnectivityManager. isConnected and the one-argument
 * isEnableToNetwork run the same check as isNetworkAvailable, and getNetworkType maps the active
 * network's type and mobile subtype to a label. A null context or missing service counts as no
 * network.
 */
package com.quarenia.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quarenia.common.base.BaseApplication;

/**
 * Connection state of the device.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isEnableToNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    /** With the capabilities a network callback reports: whether that network reaches the internet. */
    public static boolean isEnableToNetwork(Context context, android.net.NetworkCapabilities capabilities) {
        // Without capabilities it falls back to the active-network check; with them it only checks
        // that the network declares internet access.
        return capabilities != null
                ? capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                : isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkType() {
        return getNetworkType(BaseApplication.Companion.instance());
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE", or "NONE".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // NONE covers both no active network and one that is not connected yet.
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        // Any connected type other than Wi-Fi and mobile, Ethernet for one, is labelled MOBILE
        // too.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                // Any mobile subtype not listed, unknown ones included, counts as 3G.
                return "3G";
        }
    }
}
