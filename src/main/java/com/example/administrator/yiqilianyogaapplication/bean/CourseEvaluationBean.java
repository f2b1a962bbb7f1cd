/*
 * Wraps a list of per-course evaluation rows. Each row holds name, ltime, hard and num as strings,
 * exposed only through getters.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 课程评价汇总
 */
public class CourseEvaluationBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String name;
        private String ltime;
        /**
         * hard and num are raw strings; nothing here checks their range or format.
         */
        private String hard;
        private String num;

        public String getName() {
            return name;
        }

        public String getLtime() {
            return ltime;
        }

        public String getHard() {
            return hard;
        }

        public String getNum() {
            return num;
        }
    }
}
