/*
 * Carries one follow-up record for a member as plain strings: ids linking it to a venue, a user
 * and an admin, plus a note, a time, a real name and an avatar address, each with a getter and
 * setter.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 回访会员实体
 */

public class ReturnVisitBean {

    /**
     * Every id here is text, so compare ids with equals. "7" and "07" are different values even if
     * both name the same record.
     */
    private String id;
    private String ven_id;
    private String user_id;
    private String note;
    private String admin_id;
    private String itime;
    private String realname;
    private String avatarurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVen_id() {
        return ven_id;
    }

    public void setVen_id(String ven_id) {
        this.ven_id = ven_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getItime() {
        return itime;
    }

    public void setItime(String itime) {
        this.itime = itime;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }
}
