package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 接口返回 {code, msg, tdata}，tdata 保留原始 json 文本
 */
public class Response {
    private int code;
    private String msg;
    private String tdata;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTdata() {
        return tdata;
    }
}
