/*
 * Wraps a list of one coach's lessons for a day. Start and end times, color and tuan_type are
 * plain strings with no conversion.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 教练某日的课程
 */
public class CoachingScheduleBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String course_img;
        private String course_name;
        private String roomname;
        /**
         * stime and etime are raw text; nothing here parses them or checks that stime comes before
         * etime.
         */
        private String stime;
        private String etime;
        /**
         * color is kept as raw text; nothing here checks or converts its format.
         */
        private String color;
        private String tuan_type;

        public String getCourse_img() {
            return course_img;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }

        public String getColor() {
            return color;
        }

        public String getTuan_type() {
            return tuan_type;
        }
    }
}
