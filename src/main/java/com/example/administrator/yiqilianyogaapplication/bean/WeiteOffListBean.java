/*
 * Maps one redemption log row with four string fields; status is a String, so it must be compared
 * as text such as "1", not as a number.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 抖音核销记录（dy_getListLog 的一行）；status 0 失败，1 成功，2 撤回核销
 */
public class WeiteOffListBean {
    private String id;
    private String sku_name;
    private String certificate_id;
    private String status;

    public String getId() {
        return id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getCertificate_id() {
        return certificate_id;
    }

    public String getStatus() {
        return status;
    }
}
