/*
 * Wraps the lesson rows of a coach's schedule. Every value, the sign_num and user_num counts
 * included, is kept as a String exactly as received and is exposed only through getters.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 教练课表：某天的课程及签到人数
 */
public class CoachScheduleBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String stime;
        private String course_img;
        private String coach_name;
        private String course_name;
        private String roomname;
        /**
         * sign_num and user_num are text, so they must be parsed before comparing or summing. As
         * text, "9" sorts after "12", and parsing throws on null or non-numeric values.
         */
        private String sign_num;
        private String user_num;

        public String getId() {
            return id;
        }

        public String getStime() {
            return stime;
        }

        public String getCourse_img() {
            return course_img;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getSign_num() {
            return sign_num;
        }

        public String getUser_num() {
            return user_num;
        }
    }
}
