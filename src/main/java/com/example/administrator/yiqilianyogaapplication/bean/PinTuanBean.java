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

    public static class TdataBean {
        private String id;
        private String pictop;
        private String name;
        private String cardname;
        private String price;
        private String status;
        private int flag;
        private List<TieredPricingBean> tiered_pricing;

        public String getId() {
            return id;
        }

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

        public List<TieredPricingBean> getTiered_pricing() {
            return tiered_pricing;
        }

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
