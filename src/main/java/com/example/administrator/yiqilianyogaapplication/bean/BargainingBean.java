/*
 * Wraps the list of bargaining activities; each entry carries MarketingItemBean's fields plus
 * minprice, which is held as a string.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 砍价活动列表 (activity_kanJiaList)
 */
public class BargainingBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends MarketingItemBean {
        private String minprice;

        public String getMinprice() {
            return minprice;
        }
    }
}
