/*
 * Maps one leave record as a flat object with thirteen string fields and getters only; days and
 * status are strings, not numbers, so callers compare or parse them as text.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 请假记录（system_getLeaveLog）
 */
public class PendingBean {
    private String id;
    private String urole;
    private String user_id;
    private String realname;
    private String headimg;
    private String moblie;
    private String card_name;
    private String stime;
    private String etime;
    /**
     * Day count kept as text; it must be converted before any arithmetic, and a null or
     * non-numeric value would make a number parse throw.
     */
    private String days;
    private String reason;
    private String itime;
    private String status;

    public String getId() {
        return id;
    }

    public String getUrole() {
        return urole;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMoblie() {
        return moblie;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getDays() {
        return days;
    }

    public String getReason() {
        return reason;
    }

    public String getItime() {
        return itime;
    }

    public String getStatus() {
        return status;
    }
}
