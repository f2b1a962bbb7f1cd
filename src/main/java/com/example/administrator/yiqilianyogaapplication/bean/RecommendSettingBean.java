/*
 * Holds recommended coaches as a list of id and name pairs under tdata.list; each pair is
 * Parcelable, so it can be passed between Android components inside an Intent or Bundle.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会员端推荐的教练（system_getRecommendCoach）
 */
public class RecommendSettingBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {
            private String admin_id;
            private String realname;

            /**
             * Builds an entry directly in code rather than from the response.
             */
            public ListBean(String admin_id, String realname) {
                this.admin_id = admin_id;
                this.realname = realname;
            }

            public String getAdmin_id() {
                return admin_id;
            }

            public String getRealname() {
                return realname;
            }

            /**
             * Reads fields in the same order writeToParcel writes them, admin_id then realname;
             * changing one order without the other swaps the two values.
             */
            protected ListBean(Parcel in) {
                admin_id = in.readString();
                realname = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(admin_id);
                dest.writeString(realname);
            }

            @Override
            public int describeContents() {
                // Zero means the parcel carries no file descriptors.
                return 0;
            }

            /**
             * Android looks up this static CREATOR field by name to rebuild entries and arrays, so
             * it must stay public, static and final.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
