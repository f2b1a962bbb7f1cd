/*
 * Maps the permission check response: an int code, a message and a tdata object whose seven lists
 * hold permission entries per group. The groups arrive under the numeric keys "1" to "7", which
 * cannot be Java field names, so SerializedName maps each onto a _$n field. A group missing from
 * the response leaves its list null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 管理权限 admin_checkRight：tdata 按分组 "1".."7" 列出有权限的菜单
 */
public class QXBean {
    private int code;
    private String msg;
    private TdataBean tdata;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * Every group field follows this pattern; supporting an eighth group needs a new field
         * annotated with "8" plus its getter.
         */
        @SerializedName("1")
        private List<RightBean> _$1;
        @SerializedName("2")
        private List<RightBean> _$2;
        @SerializedName("3")
        private List<RightBean> _$3;
        @SerializedName("4")
        private List<RightBean> _$4;
        @SerializedName("5")
        private List<RightBean> _$5;
        @SerializedName("6")
        private List<RightBean> _$6;
        @SerializedName("7")
        private List<RightBean> _$7;

        public List<RightBean> get_$1() {
            return _$1;
        }

        public List<RightBean> get_$2() {
            return _$2;
        }

        public List<RightBean> get_$3() {
            return _$3;
        }

        public List<RightBean> get_$4() {
            return _$4;
        }

        public List<RightBean> get_$5() {
            return _$5;
        }

        public List<RightBean> get_$6() {
            return _$6;
        }

        public List<RightBean> get_$7() {
            return _$7;
        }
    }

    /**
     * One permission entry; every field, including flags such as ismenu, is a string, so checks
     * against it compare text.
     */
    public static class RightBean {
        private String id;
        private String group;
        private String ismenu;
        private String mca;
        private String note;
        private String rcode;

        public String getId() {
            return id;
        }

        public String getGroup() {
            return group;
        }

        public String getIsmenu() {
            return ismenu;
        }

        public String getMca() {
            return mca;
        }

        public String getNote() {
            return note;
        }

        public String getRcode() {
            return rcode;
        }
    }
}
