/*
 * Wraps one card-usage row per coach, with num and card_num kept as strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 耗卡统计按教练（tongji_haokaCount flag 2）：每位教练的耗卡次数、耗卡张数
 */
public class ExpandCardCoachBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String coach_name;
        /**
         * num and card_num must be parsed before totalling; as text, "3" + "2" concatenates to
         * "32".
         */
        private String num;
        private String card_num;

        public String getCoach_name() {
            return coach_name;
        }

        public String getNum() {
            return num;
        }

        public String getCard_num() {
            return card_num;
        }
    }
}
