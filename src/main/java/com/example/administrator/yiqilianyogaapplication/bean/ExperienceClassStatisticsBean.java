/*
 * Wraps trial-lesson statistics. A single tdata object holds a totalprice and nums summary and a
 * list of detail rows with course, coach, member, price and payment values, all as strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 体验课统计 (tongji_TYKTJ)
 */
public class ExperienceClassStatisticsBean {

    private String code;
    private String msg;
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * totalprice and nums are taken as received. Nothing here derives them from list or checks
         * that they agree with its rows.
         */
        private String totalprice;
        private String nums;
        private List<ListBean> list;

        public String getTotalprice() {
            return totalprice;
        }

        public String getNums() {
            return nums;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String course_name;
            private String coach_name;
            private String stime;
            private String realname;
            private String moblie;
            /**
             * Each row's price is a string. Summing rows to check against totalprice needs
             * parsing: "30" and "50" give 80, not "3050".
             */
            private String price;
            /**
             * paystat and paytime are raw strings; nothing here maps paystat to a meaning or
             * parses paytime.
             */
            private String paystat;
            private String paytime;

            public String getCourse_name() {
                return course_name;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getStime() {
                return stime;
            }

            public String getRealname() {
                return realname;
            }

            public String getMoblie() {
                return moblie;
            }

            public String getPrice() {
                return price;
            }

            public String getPaystat() {
                return paystat;
            }

            public String getPaytime() {
                return paytime;
            }
        }
    }
}
