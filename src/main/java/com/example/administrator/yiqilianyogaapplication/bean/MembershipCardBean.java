/*
 * Wraps the cards a member holds. Each row is Parcelable and carries eighteen string fields,
 * covering card identity and type, balances, discount and amount, dates, remark and venue names.
 * The Parcel constructor and writeToParcel list the fields in one identical order, so a row
 * written to a Parcel and read back through CREATOR comes out unchanged. The outer wrapper is not
 * Parcelable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会员持有的卡 (user_getUserCardList)；行作为 extra "Bean" 传给卡详情
 */
public class MembershipCardBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        /**
         * All eighteen values are strings. balance, cbalance, discount and amount need parsing
         * before arithmetic: "100" minus "30" gives 70 only after both are parsed.
         */
        private String id, card_name, card_number, card_type, card_class, cardimg_url, realname, valid_till, status, isuni, balance, cbalance, discount, amount, hairpin_time, opencard_time, remark, venuenames;

        /**
         * Reads the fields in the order writeToParcel writes them. Because every field is a
         * String, a mismatch would not fail; it would silently put values into the wrong fields,
         * such as a date into status.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            card_name = in.readString();
            card_number = in.readString();
            card_type = in.readString();
            card_class = in.readString();
            cardimg_url = in.readString();
            realname = in.readString();
            valid_till = in.readString();
            status = in.readString();
            isuni = in.readString();
            balance = in.readString();
            cbalance = in.readString();
            discount = in.readString();
            amount = in.readString();
            hairpin_time = in.readString();
            opencard_time = in.readString();
            remark = in.readString();
            venuenames = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(card_name);
            dest.writeString(card_number);
            dest.writeString(card_type);
            dest.writeString(card_class);
            dest.writeString(cardimg_url);
            dest.writeString(realname);
            dest.writeString(valid_till);
            dest.writeString(status);
            dest.writeString(isuni);
            dest.writeString(balance);
            dest.writeString(cbalance);
            dest.writeString(discount);
            dest.writeString(amount);
            dest.writeString(hairpin_time);
            dest.writeString(opencard_time);
            dest.writeString(remark);
            dest.writeString(venuenames);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this to rebuild rows, for example when a row is read back from an Intent
         * extra, and to create typed arrays.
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

        public String getCard_name() {
            return card_name;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCard_class() {
            return card_class;
        }

        public String getCardimg_url() {
            return cardimg_url;
        }

        public String getRealname() {
            return realname;
        }

        /**
         * valid_till and the other time fields are raw text; nothing here parses dates or checks
         * expiry.
         */
        public String getValid_till() {
            return valid_till;
        }

        public String getStatus() {
            return status;
        }

        public String getIsuni() {
            return isuni;
        }

        public String getBalance() {
            return balance;
        }

        public String getCbalance() {
            return cbalance;
        }

        public String getDiscount() {
            return discount;
        }

        public String getAmount() {
            return amount;
        }

        public String getHairpin_time() {
            return hairpin_time;
        }

        public String getOpencard_time() {
            return opencard_time;
        }

        public String getRemark() {
            return remark;
        }

        public String getVenuenames() {
            return venuenames;
        }
    }
}
