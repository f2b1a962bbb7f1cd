/*
 * Wraps a list of cancelled bookings under tdata; each row holds the cancel time, member name,
 * class time span, course, room and difficulty, all as strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 课程取消提醒：被取消的预约
 */
public class QuXiaoBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * One cancelled booking; stime, etime and qx_time are kept as text, so ordering or formatting
     * them needs parsing first.
     */
    public static class TdataBean {
        private String qx_time;
        private String realname;
        private String stime;
        private String etime;
        private String course_name;
        private String roomname;
        private String hard;

        public String getQx_time() {
            return qx_time;
        }

        public String getRealname() {
            return realname;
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

        public String getRoomname() {
            return roomname;
        }

        public String getHard() {
            return hard;
        }
    }
}
