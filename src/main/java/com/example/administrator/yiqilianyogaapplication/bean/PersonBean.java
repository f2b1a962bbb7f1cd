/*
 * Carries five string fields about a person with getters only; sex and moblie are raw strings, so
 * display code must map or format them itself.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 会员/访客的基本信息，id 即回访记录所用的 user_id
 */
public class PersonBean {
    private String id;
    private String headimg;
    private String sex;
    private String realname;
    private String moblie;

    public String getId() {
        return id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSex() {
        return sex;
    }

    public String getRealname() {
        return realname;
    }

    public String getMoblie() {
        return moblie;
    }
}
