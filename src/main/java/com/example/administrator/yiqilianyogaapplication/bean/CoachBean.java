/*
 * Holds one coach's admin_id, realname, urtype and fee as read-only strings. It is Serializable,
 * which CourseManagementBean rows need because each of those rows holds a list of these.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;

/**
 * 教练（及其课时费）
 */
public class CoachBean implements Serializable {
    private String admin_id;
    private String realname;
    private String urtype;
    private String fee;

    public String getAdmin_id() {
        return admin_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getUrtype() {
        return urtype;
    }

    public String getFee() {
        return fee;
    }
}
