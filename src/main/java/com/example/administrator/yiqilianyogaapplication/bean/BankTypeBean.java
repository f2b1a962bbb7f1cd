/*
 * Holds one bank type entry, a code and a display name, with getters only.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 行别 (assets/bank_type.json)
 */
public class BankTypeBean {
    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
