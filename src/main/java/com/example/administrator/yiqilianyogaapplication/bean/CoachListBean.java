/*
 * Wraps a venue's coach list. Each row pairs the id and name with a local choose flag that
 * setChoose can toggle. Rows are Parcelable, and the Parcel carries all three fields, so a row
 * keeps its selection when written to a Parcel and read back.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 场馆教练列表（venue_getEmpList），choose 为本地的选中标记
 */
public class CoachListBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String admin_id;
        private String realname;
        /**
         * Java leaves this false until setChoose or the Parcel constructor sets it.
         */
        private boolean choose;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getRealname() {
            return realname;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. If one order changes
         * without the other, values land in the wrong fields.
         */
        protected TdataBean(Parcel in) {
            admin_id = in.readString();
            realname = in.readString();
            choose = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(admin_id);
            dest.writeString(realname);
            // The boolean travels as a byte: true is written as 1, and the constructor reads any
            // non-zero byte as true.
            dest.writeByte((byte) (choose ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
