/*
 * A read-only row for a marketing activity list. Every field is a string except flag.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 营销活动列表的一行（拼团、砍价、秒杀）共有的字段
 */
public class MarketingItemBean {
    private String pictop;
    private String name;
    private String cardname;
    private String price;
    private String status;
    /**
     * flag is a primitive int and reads as 0 when never set.
     */
    private int flag;

    public String getPictop() {
        return pictop;
    }

    public String getName() {
        return name;
    }

    public String getCardname() {
        return cardname;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public int getFlag() {
        return flag;
    }
}
