/*
 * Holds the data part of a member booking calendar response: check-in and booking totals, per-day
 * booking counts and per-card counts, all stored as strings. There are only getters, so values
 * arrive through field-level filling such as reflective parsing.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 会员预约日历（user_YuekeCalendar）
 */
public class AppointmentCalendarBean {

    public static class TdataBean {
        private String daka_total_num;
        private String yueke_total_num;
        private List<YuekeDayNumBean> yueke_day_num;
        private List<CardListBean> card_list;

        public String getDaka_total_num() {
            return daka_total_num;
        }

        public String getYueke_total_num() {
            return yueke_total_num;
        }

        public List<YuekeDayNumBean> getYueke_day_num() {
            return yueke_day_num;
        }

        public List<CardListBean> getCard_list() {
            return card_list;
        }

        public static class YuekeDayNumBean {
            private String tt;
            private String num;

            public String getTt() {
                return tt;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * One count in num for each card name; like the other counts, it is a string and must be
         * parsed before arithmetic.
         */
        public static class CardListBean {
            private String card_name;
            private String num;

            public String getCard_name() {
                return card_name;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
