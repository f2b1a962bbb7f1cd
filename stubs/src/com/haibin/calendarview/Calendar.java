// Stand-in for haibin CalendarView's Calendar: one day (month 1-12) with its scheme mark and its Chinese lunar date.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

public class Calendar {
    private static final String MONTHS = "正二三四五六七八九十冬腊", NUMBERS = "一二三四五六七八九十";
    private int year, month, day;
    private int schemeColor;
    private String scheme, lunar;
    private Calendar lunarCalendar;
    /** Set by the view: the day lies in the month it shows. */
    boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** 0 for Sunday, 1 to 6 for Monday to Saturday. */
    public int getWeek() {
        return new GregorianCalendar(year, month - 1, day).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean isCurrentDay() {
        return toString().equals(of(new GregorianCalendar()).toString());
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** The same day in the Chinese calendar; its getLunar() is the day's name (初五), or the month's (正月) on its first day. */
    public Calendar getLunarCalendar() {
        if (lunarCalendar == null) {
            ChineseCalendar c = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
            Calendar l = new Calendar();
            l.year = c.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            l.month = c.get(ChineseCalendar.MONTH) + 1;
            l.day = c.get(ChineseCalendar.DAY_OF_MONTH);
            l.lunar = l.day == 1 ? (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS.charAt(l.month - 1) + "月"
                    : l.day % 10 == 0 ? (l.day == 10 ? "初十" : l.day == 20 ? "二十" : "三十")
                    : "初十廿".charAt(l.day / 10) + "" + NUMBERS.charAt(l.day % 10 - 1);
            lunarCalendar = l;
        }
        return lunarCalendar;
    }

    public String getLunar() {
        return lunar != null ? lunar : getLunarCalendar().lunar;
    }

    static Calendar of(java.util.Calendar g) {
        Calendar c = new Calendar();
        c.year = g.get(java.util.Calendar.YEAR);
        c.month = g.get(java.util.Calendar.MONTH) + 1;
        c.day = g.get(java.util.Calendar.DAY_OF_MONTH);
        return c;
    }

    /** yyyyMMdd: the key of this day in setSchemeDate's map. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
