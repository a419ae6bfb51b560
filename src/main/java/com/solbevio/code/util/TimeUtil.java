/*
 * Converts between millisecond timestamps and date strings in three fixed patterns, and shifts
 * timestamps by calendar fields. Each parse or format builds a new SimpleDateFormat with the
 * default locale and time zone, so results follow the device settings. Failures are handled per
 * method: some return 0 and dateFormatChange returns null. parseTimeDay builds on getTimestamp to
 * turn a day into start and end bounds.
 */
package com.solbevio.code.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String TIME_FORMT_1 = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMT_2 = "yyyy-MM-dd";
    public static final String TIME_FORMT_3 = "yyyy/MM/dd";

    public static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @param time 毫秒
     */
    public static String getGapTime(long time) {
        // Splits a duration into whole days, leftover hours and leftover minutes, dropping
        // seconds. For example, 90,061,000 ms is 90,061 s, which gives 1 day, 3,661 s left, then 1
        // hour and 1 minute. Negative input gives negative parts, because division truncates
        // toward zero.
        long tl = time / 1000;
        long tlDay = tl / (24L * 3600L);
        long tlHour = (tl - tlDay * (24L * 3600L)) / 3600;
        long tlMin = (tl - tlDay * (24L * 3600L) - tlHour * 3600L) / 60;
        StringBuilder sb = new StringBuilder();
        sb.append(tlDay).append("日").append(tlHour).append("时").append(tlMin).append("分钟").append("前");
        return sb.toString();
    }

    /**
     * Returns s minus e in whole days, positive when s is later. Integer division truncates toward
     * zero. A null, empty or unparseable argument returns 0.
     */
    public static long getGapDays(String s, String e) {

        if (s == null || s.equals("")) {
            return 0L;
        }
        if (e == null || e.equals("")) {
            return 0L;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMT_2, Locale.getDefault());
        Date s_date = null;
        Date e_date = null;
        try {
            s_date = simpleDateFormat.parse(s);
            e_date = simpleDateFormat.parse(e);
        } catch (Exception exception) {
            return 0L;
        }

        // Both strings parse to day starts, so a gap of 172,800,000 ms divides to 2.
        return (s_date.getTime() - e_date.getTime()) / (24 * 60 * 60 * 1000);
    }

    /**
     * 两个时间相差结果
     */
    public static long compareTime(String one, String two) {
        // Gives one minus two in milliseconds between the parsed day starts. Either argument
        // failing to parse, including null, also returns 0, the same value as for equal days.
        long result = 0L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMT_2, Locale.getDefault());
        Date date1 = null, date2 = null;
        try {
            date1 = simpleDateFormat.parse(one);
            date2 = simpleDateFormat.parse(two);
        } catch (Exception exception) {
            return result;
        }
        result = date1.getTime() - date2.getTime();
        return result;
    }

    public static String dateFormatChange(String time, String fromtFormt, String toFormt) {

        // Both patterns are supplied by the caller. On ParseException the trace is printed and
        // null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(fromtFormt, Locale.getDefault());
        SimpleDateFormat sdfOut = new SimpleDateFormat(toFormt, Locale.getDefault());

        try {

            Date d = sdf.parse(time);
            return sdfOut.format(d);

        } catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static long minusOneDay(long s) {
        return getDateForSubDay(Calendar.DAY_OF_MONTH, -1, s);
    }

    public static long minusOneYear(long s) {
        return getDateForSubDay(Calendar.YEAR, -1, s);
    }

    public static long minusOneMOnth(long s) {
        return getDateForSubDay(Calendar.MONTH, -1, s);
    }

    public static long minusDay(long s, int d) {
        // Negates d, so a negative d moves the timestamp forward.
        return getDateForSubDay(Calendar.DAY_OF_MONTH, -d, s);
    }

    public static long addOneDay(long s) {
        return getDateForSubDay(Calendar.DAY_OF_MONTH, 1, s);
    }

    public static long addOneYear(long s) {
        return getDateForSubDay(Calendar.YEAR, 1, s);
    }

    public static long addOneMonth(long s) {
        return getDateForSubDay(Calendar.MONTH, 1, s);
    }

    /**
     * Adds amount of the given Calendar field in the default time zone; a negative amount
     * subtracts. Calendar clamps the day of month, so a 31st plus one month in a 30-day month
     * becomes the 30th.
     */
    public static long getDateForSubDay(int dateType, int amount, long timeMills) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timeMills));
        c.add(dateType, amount);
        return c.getTime().getTime();
    }


    /**
     * 毫秒时间转化成 "yyyy-MM-dd HH:mm:ss"
     */
    public static String parseTimes(long timeMills) {
        return parseTimes(timeMills, TIME_FORMT_1);
    }

    public static String parseTimes(long timeMills, String format) {
        return parseTimes(timeMills, format, Locale.getDefault());
    }

    public static String parseTimes(long timeMills, String format, Locale locale) {
        // The locale only affects names in the pattern; the time zone is still the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        Date date = new Date(timeMills);
        return sdf.format(date);
    }

    public static String getCurDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMT_2, Locale.getDefault());
        Date now = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(now);
    }

    public static long getTimestamp(String time) {
        // Uses TIME_FORMT_1. The two-argument form prints the trace and returns 0 on
        // ParseException.
        return getTimestamp(time, TIME_FORMT_1);
    }

    public static long getTimestamp(String time, String format) {
        java.text.DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());

        try {
            java.util.Date date = formatter.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Index 0 holds the day's 00:00:00 and index 1 its 23:59:59, one second before the next
     * midnight. If the day does not parse, both are 0.
     */
    public static long[] parseTimeDay(String day) {
        long[] times = new long[2];
        String start = day + " 00:00:00";
        String end = day + " 23:59:59";

        times[0] = getTimestamp(start);
        times[1] = getTimestamp(end);
        return times;
    }


}
