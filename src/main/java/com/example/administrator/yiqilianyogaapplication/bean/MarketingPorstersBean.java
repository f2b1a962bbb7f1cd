/*
 * Wraps poster templates: tdata holds a list of template rows. Each row is Parcelable, so it can
 * be passed on through a Parcel with its id, name and img intact. The outer wrappers are not
 * Parcelable, so only single rows can travel that way.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 海报模板 (activity_getPostersTemplate)
 */
public class MarketingPorstersBean {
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
            private String id;
            private String name;
            private String img;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            /**
             * Reads id, name and img in the same order writeToParcel writes them. Reordering
             * either side would swap name and img without any error.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                img = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(img);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses createFromParcel to rebuild a row and newArray to create typed arrays
             * when unparcelling.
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
