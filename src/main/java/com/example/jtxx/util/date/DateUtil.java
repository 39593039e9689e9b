/*
 * Turns a timestamp, given as milliseconds or as text, into a relative label, and falls back to a
 * plain date after thirty days.
 */
package com.example.jtxx.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Relative times for posts and comments ("刚刚", "5分钟前", "3小时前", "2天前", then the date).
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param time milliseconds since 1970
     */
    public static String getIntervalFromNowTime(long time) {
        long interval = System.currentTimeMillis() - time;
        // A time in the future gives a negative interval, so it also reads "刚刚".
        if (interval < MINUTE) {
            return "刚刚";
        } else if (interval < HOUR) {
            // Integer division rounds down: 150000 ms gives "2分钟前", and 59 min 59 s still gives
            // "59分钟前".
            return interval / MINUTE + "分钟前";
        } else if (interval < DAY) {
            return interval / HOUR + "小时前";
        } else if (interval < 30 * DAY) {
            return interval / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * @param time "yyyy-MM-dd HH:mm:ss", or milliseconds as text
     */
    public static String getIntervalFromNowTime(String time) {
        try {
            // Numeric text is tried first as milliseconds; only if that fails is it parsed as a
            // date-time.
            return getIntervalFromNowTime(Long.parseLong(time));
        } catch (NumberFormatException e) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
                return getIntervalFromNowTime(date.getTime());
            } catch (ParseException e1) {
                // Text in neither form is returned unchanged.
                return time;
            }
        }
    }
}
