/*
 * Returns today's date as a six-digit yyMMdd string in the default time zone, using a new
 * formatter on each call because SimpleDateFormat is not thread-safe.
 */
package com.galdetix.push.common.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化工具类
 */


public class DateStampUtils {
    public static String formatCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
        return dateFormat.format(System.currentTimeMillis());
    }
}
