/*
 * Wraps the courses a card type supports. The same row class serves as either a section header or
 * a course in a multi-type list, and getItemType tells the adapter which layout each row gets.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 卡种适用课程 (card_getSupportCourse)；itemType 1 为课程类型标题，2 为课程
 */
public class CourseTypeEntity {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements MultiItemEntity {
        private String id, name, type_name, fee;
        private boolean choosed;
        /**
         * Defaults to 2, so rows built with the no-arg constructor count as courses. The transient
         * modifier keeps this field and the header name out of Java serialization.
         */
        private transient int itemType = 2;
        private transient String pinnedHeaderName;

        public TdataBean() {
        }

        /**
         * Builds a header row. Only itemType and pinnedHeaderName are set; id, name, type_name and
         * fee stay null.
         */
        public TdataBean(int itemType, String pinnedHeaderName) {
            this.itemType = itemType;
            this.pinnedHeaderName = pinnedHeaderName;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getPinnedHeaderName() {
            return pinnedHeaderName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
