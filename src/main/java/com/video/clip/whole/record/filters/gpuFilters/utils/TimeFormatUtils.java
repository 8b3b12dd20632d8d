/*
 * Formats durations as mm:ss text.
 */
package com.video.clip.whole.record.filters.gpuFilters.utils;

import java.util.Locale;

public class TimeFormatUtils {

    /**
     * Milliseconds as minutes and seconds, e.g. 65000 as "01:05".
     */
    public static String formatMillisecWithoutHours(int millisec) {
        // Integer division drops the remainder, so 65999 ms still gives "01:05"; minutes grow past
        // 59, so one hour gives "60:00".
        int seconds = millisec / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
