/*
 * Wraps a venue's course list. Each row is Serializable and carries a list of CoachBean fee
 * entries for that course.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆课程列表
 */
public class CourseManagementBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Serializable {
        private String id;
        private String name;
        private String type_id;
        private String ltime;
        /**
         * color is the only field with a setter, so it can be changed locally after parsing
         * without touching the other fields.
         */
        private String color;
        /**
         * Serializing a row also serializes these CoachBean objects, which requires CoachBean to
         * remain Serializable.
         */
        private List<CoachBean> fees;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType_id() {
            return type_id;
        }

        public String getLtime() {
            return ltime;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<CoachBean> getFees() {
            return fees;
        }
    }
}
