package com.quarenia.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations in seconds and dates as text.
 */
public class TimeUtil {

    /**
     * mm:ss, or HH:mm:ss from one hour on.
     */
    public static String secToTime(long seconds) {
        if (seconds <= 0) return "00:00";
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String secToTime(int seconds) {
        return secToTime((long) seconds);
    }

    /**
     * Hours and minutes, e.g. "1h 30min" or "45min".
     */
    public static String secToTimeHM(long seconds) {
        long h = Math.max(seconds, 0) / 3600, m = Math.max(seconds, 0) % 3600 / 60;
        return h > 0 ? (m > 0 ? h + "h " + m + "min" : h + "h") : m + "min";
    }

    public static String secToTimeHM(int seconds) {
        return secToTimeHM((long) seconds);
    }

    /**
     * A countdown: "1d 02:03:04", or "02:03:04" under a day.
     */
    public static String secToTimeDHMS(long seconds) {
        if (seconds < 0) seconds = 0;
        long d = seconds / 86400, h = seconds % 86400 / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        String hms = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        return d > 0 ? d + "d " + hms : hms;
    }

    public static String secToTimeDHMS(int seconds) {
        return secToTimeDHMS((long) seconds);
    }

    public static String formatTimeToHm(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /**
     * The time in the pattern, or "today" when it falls on the current day.
     */
    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        if (day.format(new Date(millis)).equals(day.format(new Date()))) return "today";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * A time in milliseconds, or a "yyyy-MM-dd HH:mm:ss" text, in the given pattern ("today" on
     * the current day).
     */
    public static String formatTime(String time, String pattern) {
        if (time == null || time.isEmpty()) return "";
        try {
            return formatTime(Long.parseLong(time), pattern);
        } catch (NumberFormatException e) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
                return date == null ? time : formatTime(date.getTime(), pattern);
            } catch (java.text.ParseException ignored) {
                return time;
            }
        }
    }
}
