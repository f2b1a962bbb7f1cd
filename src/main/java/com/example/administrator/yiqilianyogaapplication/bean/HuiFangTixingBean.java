/*
 * A flat read-only row with no tdata wrapper. visittime and note are raw strings, and nothing here
 * parses dates.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 回访提醒：提醒日期已到的会员及其上次回访内容
 */
public class HuiFangTixingBean {
    private String user_id;
    private String realname;
    private String moblie;
    private String visittime;
    private String note;

    public String getUser_id() {
        return user_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMoblie() {
        return moblie;
    }

    public String getVisittime() {
        return visittime;
    }

    public String getNote() {
        return note;
    }
}
