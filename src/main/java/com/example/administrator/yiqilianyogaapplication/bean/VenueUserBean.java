/*
 * Maps the staff profile response, with code and msg as strings and the profile in tdata. The
 * profile is Parcelable so it can be handed to other components, and it is written and read field
 * by field in one fixed order.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录员工的资料（venue_getOneUserInfo）
 */
public class VenueUserBean {
    private String code;
    private String msg;
    private TdataBean tdata;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String admin_id;
        private String realname;
        private String avatarurl;
        private String remark;
        private String phone;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getRemark() {
            return remark;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Reads the five strings in exactly the order writeToParcel writes them; adding a field to
         * only one of the two methods shifts every later value.
         */
        protected TdataBean(Parcel in) {
            admin_id = in.readString();
            realname = in.readString();
            avatarurl = in.readString();
            remark = in.readString();
            phone = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(admin_id);
            dest.writeString(realname);
            dest.writeString(avatarurl);
            dest.writeString(remark);
            dest.writeString(phone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static CREATOR by name when unparceling; newArray must return a typed
         * array of the requested size.
         */
        public static final Creator<TdataBean> CREATOR = new Creator<TdataBean>() {
            @Override
            public TdataBean createFromParcel(Parcel in) {
                return new TdataBean(in);
            }

            @Override
            public TdataBean[] newArray(int size) {
                return new TdataBean[size];
            }
        };
    }
}
