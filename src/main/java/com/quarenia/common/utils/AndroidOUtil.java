package com.quarenia.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 refuses a fixed orientation for translucent or floating activities ("Only
 * fullscreen opaque activities can request orientation"); these helpers detect such an activity
 * and drop its requested orientation.
 */
public class AndroidOUtil {

    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating, android.R.attr.windowSwipeToDismiss});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false)
                    || (!ta.hasValue(0) && ta.getBoolean(2, false));
        } finally {
            ta.recycle();
        }
    }

    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info == null) return false;
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
