/*
 * Lists flash-sale items under tdata; each item reuses the shared fields of MarketingItemBean and
 * adds one price string, mprice.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 秒杀活动列表 (activity_miaoShaList)
 */
public class SeckillBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends MarketingItemBean {
        private String mprice;

        public String getMprice() {
            return mprice;
        }
    }
}
