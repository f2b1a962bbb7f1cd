/*
 * Wraps a list of buy-and-gift activity rows. Every value is a string except flag, which is an
 * int.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 买赠活动列表 (activity_maiZengList)
 */
public class MaiZengBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String pictop;
        private String name;
        private String card_name;
        private String price;
        /**
         * price and mprice are separate strings, so parse both before comparing; as text, "9"
         * sorts after "10".
         */
        private String mprice;
        private String zs_num;
        private String status;
        /**
         * flag is a primitive int, so a value that is never set reads as 0, not null.
         */
        private int flag;

        public String getPictop() {
            return pictop;
        }

        public String getName() {
            return name;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getPrice() {
            return price;
        }

        public String getMprice() {
            return mprice;
        }

        public String getZs_num() {
            return zs_num;
        }

        public String getStatus() {
            return status;
        }

        public int getFlag() {
            return flag;
        }
    }
}
