/*
 * Wraps the coupon list response. code and msg sit beside tdata at the top level, and tdata holds
 * one row per coupon. Each row is Parcelable and can also be built empty with the public no-arg
 * constructor. writeToParcel writes all twelve string fields in one fixed order, and the Parcel
 * constructor reads them back in that same order, so a row passed through a Parcel keeps every
 * field.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠券列表 (activity_getVoucherList)
 */
public class CouponsDataBean {

    /**
     * code and msg are kept as received strings; nothing in this class interprets them.
     */
    private String code;
    private String msg;
    private List<TdataBean> tdata;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String id;
        private String name;
        private String amount;
        /**
         * amount and price are strings, so any arithmetic on them needs parsing first. As text,
         * "5" + "10" concatenates to "510".
         */
        private String price;
        private String lingqu;
        private String num;
        private String mnum;
        private String jtime;
        private String itime;
        private String xtime;
        private String stime;
        private String card_id;

        /**
         * Leaves every field null. With no setters, a row built this way stays empty unless its
         * fields are filled by reflection.
         */
        public TdataBean() {
        }

        /**
         * Reads the fields in writeToParcel's order. A new field must be added at the same
         * position in both methods.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            amount = in.readString();
            price = in.readString();
            lingqu = in.readString();
            num = in.readString();
            mnum = in.readString();
            jtime = in.readString();
            itime = in.readString();
            xtime = in.readString();
            stime = in.readString();
            card_id = in.readString();
        }

        /**
         * flags is ignored. Each field goes through writeString, which accepts null, so missing
         * values come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(amount);
            dest.writeString(price);
            dest.writeString(lingqu);
            dest.writeString(num);
            dest.writeString(mnum);
            dest.writeString(jtime);
            dest.writeString(itime);
            dest.writeString(xtime);
            dest.writeString(stime);
            dest.writeString(card_id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this to rebuild rows, for example when a row is read back from an Intent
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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        public String getLingqu() {
            return lingqu;
        }

        public String getNum() {
            return num;
        }

        public String getMnum() {
            return mnum;
        }

        public String getJtime() {
            return jtime;
        }

        public String getItime() {
            return itime;
        }

        public String getXtime() {
            return xtime;
        }

        public String getStime() {
            return stime;
        }

        public String getCard_id() {
            return card_id;
        }
    }
}
