/*
 * Wraps a list of live sessions and also nests ChatBean. Session rows are Parcelable and write and
 * read their five strings in one shared order. Chat rows are plain read-only beans with no Parcel
 * support.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer class is only a holder: it carries tdata and nests both row types.
 */
public class LiveBean {

    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String id;
        private String title;
        private String realname;
        private String stime;
        private String gid;

        /**
         * Reads id, title, realname, stime and gid in writeToParcel's order, so the two methods
         * must change together.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            realname = in.readString();
            stime = in.readString();
            gid = in.readString();
        }

        /**
         * Android calls this to rebuild a session row from a Parcel, for example from an Intent
         * extra.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(realname);
            dest.writeString(stime);
            dest.writeString(gid);
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRealname() {
            return realname;
        }

        public String getStime() {
            return stime;
        }

        public String getGid() {
            return gid;
        }
    }

    /**
     * 直播间聊天消息
     */
    public static class ChatBean {
        private String user_id;
        private String nickname;
        private String content;
        /**
         * banned is a raw string; nothing here turns it into a flag, so callers compare its text.
         */
        private String banned;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getBanned() {
            return banned;
        }
    }
}
