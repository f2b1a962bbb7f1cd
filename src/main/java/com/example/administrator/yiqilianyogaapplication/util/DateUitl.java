/*
 * Parses and formats dates with SimpleDateFormat in the China locale. It also builds calendars set
 * to midnight today that mark the bounds of the current week and month. Week start is found from
 * DAY_OF_WEEK; week stop, month start and month stop each start from a fresh midnight calendar. A
 * new formatter is created on every call.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：一周从星期日开始，到星期六结束
 */
public class DateUitl {

    /** 按格式解析日期，解析不了返回 0 */
    public static long formatMilliseconds(String date, String pattern) {
        try {
            // A parse error and a null date both yield 0, which is the epoch instant.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long formatMillisecond(String date) {
        return formatMilliseconds(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 本周星期日 0 点 */
    public static Calendar getWeeksStart() {
        Calendar calendar = today();
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7. On a Wednesday (4) this adds 1-4=-3 days
        // and lands on Sunday; on a Sunday it adds 0.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar;
    }

    /** 本周星期六 */
    public static Date getWeeksStop() {
        Calendar calendar = getWeeksStart();
        // Six days after Sunday midnight gives Saturday at 00:00, not the end of that day.
        calendar.add(Calendar.DATE, 6);
        return calendar.getTime();
    }

    public static Calendar getMonthStart() {
        Calendar calendar = today();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static Calendar getMonthStop() {
        Calendar calendar = today();
        // getActualMaximum follows the real length of the month, for example 29 for February in a
        // leap year. The time stays at 00:00.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1-12 */
    public static int getNowMonth() {
        // Calendar.MONTH counts January as 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Returns the current date in the default time zone with every time field zeroed. Each call
     * makes a new Calendar, so callers may change it.
     */
    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
