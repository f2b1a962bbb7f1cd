/*
 * Models a weekly timetable: title gives one header per column and data is a grid of rows, each
 * row a list of cells. Cell j of a row lines up with title j, so data.get(r).get(j) is the class
 * in time slot r on the day of title j. Header and cell beans carry setters so display code can
 * change week labels, colors, remaining time and selection after parsing.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 一周课表：每行一个时间段，每格一天
 */
public class RankingCourseBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * Outer list is rows, inner list is cells; a row shorter than title leaves its last
         * columns without a cell, so index checks are needed before get(j).
         */
        private List<List<DataBean>> data;
        private List<TitleBean> title;

        public List<List<DataBean>> getData() {
            return data;
        }

        public List<TitleBean> getTitle() {
            return title;
        }

        public static class TitleBean {
            private String week;
            private String day;

            public String getWeek() {
                return week;
            }

            /**
             * Lets callers replace the week label after parsing; day has no setter and keeps the
             * parsed value.
             */
            public void setWeek(String week) {
                this.week = week;
            }

            public String getDay() {
                return day;
            }
        }

        public static class DataBean {
            private String id;
            private String stime1;
            private String etime1;
            private String course_name;
            private String tyname;
            private String coach_name;
            private String roomname;
            /**
             * Mutable so a color can be assigned per cell after parsing.
             */
            private String color;
            private String leftTime;
            /**
             * Selection flag; as a primitive it starts false and changes only through setChoose.
             */
            private boolean choose;

            public String getStime1() {
                return stime1;
            }

            public String getEtime1() {
                return etime1;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getTyname() {
                return tyname;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public String getRoomname() {
                return roomname;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getLeftTime() {
                return leftTime;
            }

            public void setLeftTime(String leftTime) {
                this.leftTime = leftTime;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
