/*
 * Static helpers for screens: counts abbreviated with K/M/B, package checks, main-thread dispatch,
 * a foreground test, a double-click guard and per-app network speed. The click guard and the two
 * speed meters keep their last reading in static fields. Every caller therefore shares one state,
 * and each call compares with the previous call from anywhere in the app.
 */
package com.quarenia.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: counts as short text, installed apps, the main thread.
 */
public class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long sLastClickTime;
    /**
     * -1 means no reading yet, so the first call of each meter only records a baseline.
     */
    private static long sLastRxBytes = -1, sLastTxBytes = -1, sLastRxTime, sLastTxTime;

    /**
     * 999, 1.2K, 3.4M, 5.6B.
     */
    public static String getFormatExp(Long number) {
        if (number == null) return "0";
        long n = number;
        // Values under 1000, negatives included, are shown whole.
        if (n < 1000) return String.valueOf(n);
        // Each step divides by its unit and keeps one truncated decimal: 1,250 gives "1.2K",
        // 999,999 gives "999.9K" and 2,000 gives "2K".
        if (n < 1000_000) return trim(n / 1000.0) + "K";
        if (n < 1000_000_000) return trim(n / 1000_000.0) + "M";
        return trim(n / 1000_000_000.0) + "B";
    }

    public static String getFormatExp(Integer number) {
        return getFormatExp(number == null ? null : number.longValue());
    }

    public static String getFormatExp(Double number) {
        // The fraction is dropped before formatting, so 1999.9 counts as 1999.
        return getFormatExp(number == null ? null : number.longValue());
    }

    public static String getFormatExp(String number) {
        if (number == null || number.isEmpty()) return "0";
        try {
            // Parsed as a double, so "1234.9" and "1.5e3" work; text that isn't a number comes
            // back as it is.
            return getFormatExp((long) Double.parseDouble(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    private static String trim(double value) {
        // Flooring, not rounding, keeps 1.99K as "1.9K"; a trailing ".0" is then cut.
        String s = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    /**
     * Whether the activity is the top one of this app's task.
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null || activity.isFinishing()) return false;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) return activity.hasWindowFocus();
        return activity.getClass().getName().equals(tasks.get(0).topActivity.getClassName());
    }

    /**
     * True for a second click within half a second.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call ever compares with 0 and returns false. Every call, fast or not, resets
        // the time, so a steady run of quick taps keeps returning true.
        boolean fast = now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
    }

    public static String getChannel(Context context) {
        return ChannelUtil.getChannel();
    }

    /**
     * Download speed since the last call, e.g. "12.3 KB/s".
     */
    public static void showNetSpeed(Context context, TextView textView) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        long now = System.currentTimeMillis();
        // Skipped when the clock hasn't moved, which avoids dividing by zero, or when the counter
        // is negative, as TrafficStats.UNSUPPORTED is. For example, 12,595 bytes over 1,000 ms is
        // 12,595 B/s, shown as "12.3 KB/s".
        if (sLastRxBytes >= 0 && now > sLastRxTime && bytes >= 0) {
            textView.setText(speed((bytes - sLastRxBytes) * 1000 / (now - sLastRxTime)));
        }
        sLastRxBytes = bytes;
        sLastRxTime = now;
    }

    /**
     * Upload speed since the last call.
     */
    public static void showNetUpSpeed(Context context, TextView textView) {
        long bytes = TrafficStats.getUidTxBytes(context.getApplicationInfo().uid);
        long now = System.currentTimeMillis();
        if (sLastTxBytes >= 0 && now > sLastTxTime && bytes >= 0) {
            textView.setText(speed((bytes - sLastTxBytes) * 1000 / (now - sLastTxTime)));
        }
        sLastTxBytes = bytes;
        sLastTxTime = now;
    }

    private static String speed(long bytesPerSecond) {
        return String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024.0);
    }
}
