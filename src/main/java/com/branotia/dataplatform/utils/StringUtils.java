/*
 * Formats the default time zone's current offset in hours, e.g. UTC+8 gives "8.0".
 */
package com.branotia.dataplatform.utils;

import java.util.TimeZone;

public class StringUtils {

    /**
     * 获取时区信息
     */
    public static String getGmtTimeZone() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000F);
    }
}
