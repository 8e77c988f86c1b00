/*
 * Static date and time helpers that build a new SimpleDateFormat or Calendar on every call, so
 * calls share no formatter state, and that use the device's default time zone and locale
 * throughout. The day-bound and month-offset helpers set Calendar fields and rely on its lenient
 * handling of out-of-range values.
 */
package com.elnerel.yxcz.util;

import android.annotation.SuppressLint;

import com.elnerel.yxcz.commons.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateUtil {
    /**
     * Seven names in Sunday-first order.
     */
    static String[] weekdayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Reads the corrected time held by the application's data cache rather than the device clock
     * that nowDateTime uses.
     */
    public static long getServerTime() {
        return MyApplication.getInstance().getDataCache().getCorrectedTime();
    }

    /**
     * The result is only correct when the default time zone is UTC+8.
     * Example: 65,000 ms gives "00:01:05", which is trimmed to "01:05". Durations of 24 hours or
     * more wrap.
     */
    public static String formatClockTime(long timeInMillis) {
        String timeStr = "";
        if (timeInMillis > 0L) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

            Calendar localTime = Calendar.getInstance();
            localTime.setTimeInMillis(timeInMillis);
            // subtract eight hours before formatting the duration
            localTime.add(Calendar.HOUR, -8);

            timeStr = simpleDateFormat.format(localTime.getTime());
            if (timeStr.startsWith("00:")) {
                timeStr = timeStr.substring(3);
            }
        }
        return timeStr;
    }

    /**
     * Expects 14 digits in yyyyMMddHHmmss. Output drops the seconds; other text is returned as is.
     */
    public static String formatCompactTimestamp(String timestampStr) {
        SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date timeStamp = null;
        try {
            // Parsing is lenient, so an out-of-range field such as month 13 rolls into the next
            // year instead of failing.
            timeStamp = compactFormat.parse(timestampStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return timestampStr;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(timeStamp);
    }

    public static Date parseDate(String dateStr, String pattern) {
        Date date = null;
        // Input that StringUtil.isEmpty accepts and text the pattern can't parse both give null.
        if (!StringUtil.isEmpty(dateStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            try {
                date = simpleDateFormat.parse(dateStr);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    /**
     * Uses the device clock, not getServerTime.
     */
    public static String nowDateTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String formatDateMinute(long timeInMillis) {
        String timeStr = "";
        // Zero or negative times give an empty string, and the pattern puts two spaces between the
        // date and the time.
        if (timeInMillis > 0L) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            Date date = new Date();
            date.setTime(timeInMillis);
            timeStr = simpleDateFormat.format(date);
        }
        return timeStr;
    }

    /**
     * Has no guard, so 0 formats as the epoch in the default time zone rather than as an empty
     * string.
     */
    public static String formatDateTime(long timeInMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        date.setTime(timeInMillis);
        return simpleDateFormat.format(date);
    }

    /**
     * Keeps the day, seconds and milliseconds of the input and sets the clock to 22:00, so
     * 14:35:20.500 becomes 22:00:20.500 on the same day.
     */
    public static long getNightStart(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        c.set(Calendar.HOUR_OF_DAY, 22);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    /**
     * Works like getNightStart but at 07:00, so seconds and milliseconds also carry over from the
     * input.
     */
    public static long getMorningStart(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    /**
     * Java % keeps the sign, so January (0) gives -3, which the lenient
     * Calendar reads as October of the previous year; June (5) gives March. Day 31 can roll into
     * the following month.
     */
    public static String getTrimesterStart(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        Logger.info("DateUtil", "getTrimester " + c.get(Calendar.MONTH));
        Logger.info("DateUtil", "getTrimester " + (c.get(Calendar.MONTH) - 3) % 12);
        c.set(Calendar.MONTH, (c.get(Calendar.MONTH) - 3) % 12);

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /**
     * Moves back one month keeping the day number, which can roll forward: the 31st of May becomes
     * the 31st of April, which the lenient Calendar reads as the 1st of May.
     */
    public static long getMonthAgoTime(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        // January gives -1, which means December of the previous year.
        c.set(Calendar.MONTH, (c.get(Calendar.MONTH) - 1) % 12);

        Logger.debug("DateUtil", "getMonthAgoTime " + c.get(Calendar.DAY_OF_YEAR));

        return c.getTimeInMillis();
    }
}
