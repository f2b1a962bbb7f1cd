/*
 * Lists group-buy activities under tdata; each item inherits shared fields from MarketingItemBean
 * and adds an id and a list of price tiers.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 拼团活动列表 (activity_pinTuanList)
 */
public class PinTuanBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends MarketingItemBean {
        private String id;
        private List<TieredPricingBean> tiered_pricing;

        public String getId() {
            return id;
        }

        public List<TieredPricingBean> getTiered_pricing() {
            return tiered_pricing;
        }

        /**
         * One tier: a price and the minimum group size it applies to, both strings that callers
         * must parse before comparing tiers.
         */
        public static class TieredPricingBean {
            private String mprice;
            private String minnum;

            public String getMprice() {
                return mprice;
            }

            public String getMinnum() {
                return minnum;
            }
        }
    }
}
