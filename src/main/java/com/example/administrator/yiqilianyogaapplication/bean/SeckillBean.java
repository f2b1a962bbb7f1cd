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

    public static class TdataBean {
        private String pictop;
        private String name;
        private String cardname;
        private String price;
        private String mprice;
        private String status;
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

        public String getMprice() {
            return mprice;
        }

        public String getStatus() {
            return status;
        }

        public int getFlag() {
            return flag;
        }
    }
}
