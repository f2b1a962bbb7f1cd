/*
 * Wraps today's classes under tdata; each row gives user_num, galleryful, the time span, course,
 * coach, room, difficulty, flag, status and course type, all as strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 首页今日预约：当天的课程及预约人数
 */
public class YuyueBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * user_num and galleryful are text; showing them as a ratio such as 8/20 needs both
         * parsed, and Integer.parseInt throws on a null or non-numeric value.
         */
        private String user_num;
        private String galleryful;
        private String stime;
        private String etime;
        private String course_name;
        private String coach_name;
        private String flag;
        private String roomname;
        private String hard;
        private String status;
        private String course_type;

        public String getUser_num() {
            return user_num;
        }

        public String getGalleryful() {
            return galleryful;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getFlag() {
            return flag;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getHard() {
            return hard;
        }

        public String getStatus() {
            return status;
        }

        public String getCourse_type() {
            return course_type;
        }
    }
}
