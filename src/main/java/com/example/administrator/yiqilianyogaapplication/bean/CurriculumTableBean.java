/*
 * Wraps the lessons scheduled on one day. Each row gives status, course, coach, room, start and
 * end times, and booking figures, all as raw strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 某日课程表
 */
public class CurriculumTableBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        /**
         * status is raw text; its possible values are not defined in this class.
         */
        private String status;
        private String course_name;
        private String coach_name;
        private String roomname;
        private String stime;
        private String etime;
        /**
         * user_num and galleryful are both strings, so parse them before comparing. As text, "8"
         * sorts after "10", which would make 8 of 10 look like more than capacity.
         */
        private String user_num;
        private String galleryful;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCoach_name() {
            return coach_name;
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

        public String getUser_num() {
            return user_num;
        }

        public String getGalleryful() {
            return galleryful;
        }
    }
}
