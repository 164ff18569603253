/*
 * Formats millisecond timestamps as Chinese-locale strings, either as an absolute date or relative
 * to the current time.
 */
package com.fenvinex.tutu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getDateTimeFromMillis(long millis) {
        // A new formatter per call keeps calls independent, as SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 距现在多久，如“5分钟前”
     */
    public static String getTimesToNow(long millis) {
        // Integer division floors to whole minutes, and a future time lands in the first branch.
        // E.g. 150 minutes gives 2 hours; 30 days or more falls back to the date.
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
