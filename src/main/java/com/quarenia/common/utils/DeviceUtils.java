/*
 * Reads build constants, the locale, the Android id and network interfaces as strings; most
 * getters return a Build field as it stands. getUDID stores an install id in SpUtils under
 * device_udid, taken from the Android id through BaseApplication's instance or, if that is empty,
 * a random UUID, so later calls return the stored value. getLocalIpAddress walks the interfaces
 * and returns an empty string when there is no match or the walk fails.
 */
package com.quarenia.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.quarenia.common.base.BaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device, sent with requests and reports.
 */
public class DeviceUtils {

    private static final String SP_UDID = "device_udid";

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDevicemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBoand() {
        return Build.BOARD;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public static String getDeviceHost() {
        return Build.HOST;
    }

    public static String getDeviceDisplay() {
        return Build.DISPLAY;
    }

    public static String getDeviceTags() {
        return Build.TAGS;
    }

    public static String getDeviceType() {
        return Build.TYPE;
    }

    public static String getDeviceUser() {
        return Build.USER;
    }

    public static String getDeviceId() {
        return Build.ID;
    }

    public static String getDeviceCpuAbi() {
        // The first, preferred ABI, or an empty string when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static boolean isHW() {
        // Manufacturer or brand alone is enough, compared without regard to case.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isEmulator() {
        // Any one of these marks is enough, so a real device whose build strings contain one also
        // counts as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes an empty string, which makes getUDID fall back to a random
        // id.
        return id == null ? "" : id;
    }

    /**
     * An id for this install: the Android id, else a random one kept in SpUtils.
     */
    public static String getUDID() {
        String udid = (String) SpUtils.get(SP_UDID, "");
        if (TextUtils.isEmpty(udid)) {
            udid = getAndroidId(BaseApplication.Companion.instance());
            // The UUID loses its hyphens, leaving 32 hex characters.
            if (TextUtils.isEmpty(udid)) udid = UUID.randomUUID().toString().replace("-", "");
            // The chosen id is stored, so it holds across launches until the stored value is
            // cleared.
            SpUtils.put(SP_UDID, udid);
        }
        return udid;
    }

    public static String getIpAddress(Context context) {
        // The context is unused; the result is the same as getLocalIpAddress.
        return getLocalIpAddress();
    }

    /**
     * The first IPv4 address of a network interface other than loopback.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
