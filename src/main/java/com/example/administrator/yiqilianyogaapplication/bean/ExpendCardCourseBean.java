/*
 * Wraps one card-usage row per course. It matches the per-coach bean, with course_name in place of
 * coach_name.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 耗卡统计按课程（tongji_haokaCount flag 3）：每门课程的耗卡次数、耗卡张数
 */
public class ExpendCardCourseBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String course_name;
        /**
         * Counts arrive as strings, so sum them only after parsing; as text, "10" + "5" gives
         * "105".
         */
        private String num;
        private String card_num;

        public String getCourse_name() {
            return course_name;
        }

        public String getNum() {
            return num;
        }

        public String getCard_num() {
            return card_num;
        }
    }
}
