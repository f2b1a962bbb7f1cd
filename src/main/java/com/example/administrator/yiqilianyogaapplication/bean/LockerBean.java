/*
 * The same fields serve both row kinds. num and used are strings, so free slots must be worked out
 * by parsing: "12" minus "5" leaves 7.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 更衣柜（num 储物格数，used 在租数）或储物格（user_id、realname 为租用会员，空为空闲）
 */
public class LockerBean {
    private String id;
    private String name;
    private String num;
    private String used;
    private String user_id;
    private String realname;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getUsed() {
        return used;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRealname() {
        return realname;
    }
}
