/*
 * Holds merchant application details as a flat set of read-only strings. These cover contact data,
 * the bank account and bank names, and values for a license and two identity pictures.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 企业微信进件资料 (fuyou_getWeixinMerchantData)
 */
public class EnterpriseInformationBean {
    private String mchnt_shortname;
    private String phone;
    private String email;
    /**
     * bank_card_no and phone are strings, so leading zeros and any formatting stay exactly as
     * received.
     */
    private String bank_card_no;
    private String inter_bank;
    private String inter_bank_branch;
    private String license;
    private String identity_pic1;
    private String identity_pic2;

    public String getMchnt_shortname() {
        return mchnt_shortname;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getBank_card_no() {
        return bank_card_no;
    }

    public String getInter_bank() {
        return inter_bank;
    }

    public String getInter_bank_branch() {
        return inter_bank_branch;
    }

    public String getLicense() {
        return license;
    }

    public String getIdentity_pic1() {
        return identity_pic1;
    }

    public String getIdentity_pic2() {
        return identity_pic2;
    }
}
