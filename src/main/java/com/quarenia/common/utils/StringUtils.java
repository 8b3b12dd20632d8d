/*
 * Reads strings, colours and drawables through the application instance, so callers need no
 * context, and adds small text checks; each resource helper needs BaseApplication created first.
 */
package com.quarenia.common.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.quarenia.common.base.BaseApplication;

import java.util.TimeZone;

/**
 * Resources read through the application, and small text helpers.
 */
public class StringUtils {

    public static String getString(int resId) {
        return BaseApplication.Companion.instance().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return BaseApplication.Companion.instance().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.Companion.instance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApplication.Companion.instance(), resId);
    }

    /**
     * The resource must be an animation-list; any other drawable makes the cast throw.
     */
    public static AnimationDrawable getAnim(int resId) {
        return (AnimationDrawable) getDrawable(resId);
    }

    /**
     * The cover image when there is one, else the first frame of the video at url.
     */
    public static String getCoverImage(String coverImage, String url) {
        if (!TextUtils.isEmpty(coverImage)) return coverImage;
        if (TextUtils.isEmpty(url)) return "";
        // Joined with "&" when url already has a query, else with "?": "a.mp4?v=2" gets
        // "&x-oss-process=..." appended.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=video/snapshot,t_0,f_jpg,m_fast";
    }

    public static String getGmtTimeZone() {
        // The current offset in hours, daylight saving included: +05:30 gives "5.5", +08:00 gives
        // "8.0".
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000F);
    }

    public static boolean isNumeric(String str) {
        // "-1", "1.5", null and "" are all false.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
}
