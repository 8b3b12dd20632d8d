// Stand-in for ImageSelector (com.donkingliang.imageselector, JitPack only): picks pictures through
// the system picker or camera and hands back file paths under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** The current month as yyyy-MM. */
    public static String getCurrentMonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
    }

    /** The time left until an end time written yyyy-MM-dd HH:mm:ss, as days and hours. */
    public static String betweenDaysAndHour(String endTime) {
        if (endTime == null || endTime.isEmpty()) return "";
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(endTime.replace('T', ' '));
            return betweenDaysAndHour(end.getTime() - System.currentTimeMillis());
        } catch (ParseException e) {
            return "";
        }
    }

    /** A remaining time in milliseconds as days and hours, e.g. "2d 5h"; nothing left reads "0d 0h". */
    public static String betweenDaysAndHour(long remainingMillis) {
        long hours = Math.max(0, remainingMillis) / (60 * 60 * 1000);
        return (hours / 24) + "d " + (hours % 24) + "h";
    }
}
