/*
 * Static helpers that compute Monday-to-Sunday week boundaries with Calendar and format them as
 * yyyy-MM-dd through TimeUtils. The current-week start is found from today, and the end is that
 * start plus six days. The previous- and next-week methods shift the given moment by seven days,
 * then set DAY_OF_WEEK to Monday or Sunday with Monday as the first day of the week. No method
 * resets the time of day, so the millisecond values keep the input's hours and minutes, and only
 * the date strings are exact to the day.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class WeekUtil {
    private static String pattern = "yyyy-MM-dd";

    /**
     * 获取本周的开始时间
     *
     * @return 毫秒数
     */
    public static long getCurrentWeekStartMillis() {
        Calendar localCalendar = Calendar.getInstance();
        int dayOfWeek = localCalendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 through Saturday 7; treating Sunday as 8 makes 2 - dayOfWeek
        // always reach the Monday before. For example, Wednesday (4) moves -2 days, and Sunday (8)
        // moves -6.
        if(dayOfWeek == Calendar.SUNDAY){
            dayOfWeek += 7;
        }
        localCalendar.add(Calendar.DATE, 2 - dayOfWeek);
        return localCalendar.getTimeInMillis();
    }

    /**
     * 获取本周的开始时间
     *
     * @return String
     */
    public static String getCurrentWeekStartMillisString() {
        return TimeUtils.millis2String(getCurrentWeekStartMillis(), pattern);
    }

    /**
     * 获取本周的结束时间
     *
     * @return 毫秒数
     */
    public static long getCurrentWeekEndMillis() {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(getCurrentWeekStartMillis());
        // 设置增加的天数为6天（周一至周日）
        localCalendar.add(Calendar.DAY_OF_WEEK, 6);
        Date resDate = localCalendar.getTime();
        return resDate.getTime();
    }

    /**
     * 获取本周的结束时间
     *
     * @return String
     */
    public static String getCurrentWeekEndMillisString() {
        return TimeUtils.millis2String(getCurrentWeekEndMillis(), pattern);
    }

    /**
     * 获取当前时间的前一周的初始时间
     */
    public static long getPreWeekStartMillis(long currentMillis) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(currentMillis);
        // With Monday as the first day, setting DAY_OF_WEEK stays inside the Monday-to-Sunday
        // week. Example: Wednesday the 10th moves back to Wednesday the 3rd, and Monday gives the
        // 1st.
        localCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 设置时间在前一周
        localCalendar.add(Calendar.DATE, -7);
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date date = localCalendar.getTime();
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return date.getTime();
    }
    /**
     * 获取当前时间的前一周的初始时间
     */
    public static String getPreWeekStartMillisString(long currentMillis) {
        return TimeUtils.millis2String(getPreWeekStartMillis(currentMillis), pattern);
    }


    /**
     * 获取当前时间的前一周的结束时间
     */
    public static long getPreWeekEndMillis(long currentMillis) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(currentMillis);
        localCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 设置时间在前一周
        localCalendar.add(Calendar.DATE, -7);
        // Because Monday is the first day, Sunday here is the 7th for an input of Wednesday the
        // 10th, the end of the shifted week and not the Sunday before it.
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return localCalendar.getTimeInMillis() ;
    }

    /**
     * 获取当前时间的前一周的结束时间
     */
    public static String getPreWeekEndMillisString(long currentMillis) {
        return TimeUtils.millis2String(getPreWeekEndMillis(currentMillis), pattern);
    }

    /**
     * 获取当前时间的下一周的初始时间
     */
    public static long getNextWeekStartMillis(long currentMillis) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(currentMillis);
        localCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 设置时间在下一周
        localCalendar.add(Calendar.DATE, 7);
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date date = localCalendar.getTime();
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return date.getTime();
    }

    /**
     * 获取当前时间的下一周的初始时间
     */
    public static String getNextWeekStartMillisString(long currentMillis) {
        return TimeUtils.millis2String(getNextWeekStartMillis(currentMillis), pattern);
    }

    /**
     * 获取当前时间的下一周的结束时间
     */
    public static long getNextWeekEndMillis(long currentMillis) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(currentMillis);
        localCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 设置时间在下一周
        localCalendar.add(Calendar.DATE, 7);
        // With Monday as the first day, Sunday resolves to the end of the shifted week, the 21st
        // for an input of the 10th.
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        localCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return localCalendar.getTimeInMillis() ;
    }

    /**
     * 获取当前时间的下一周的结束时间
     */
    public static String getNextWeekEndMillisString(long currentMillis) {
        return TimeUtils.millis2String(getNextWeekEndMillis(currentMillis), pattern);
    }
}
