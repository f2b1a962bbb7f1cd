/*
 * Feeds a multi-type list adapter with brand card entries: parsed cards and locally built header
 * rows share the one TdataBean type. getItemType tells them apart, returning 1 for a header made
 * with the String constructor and 2 for an entry built by the no-arg constructor, whose itemType
 * is left at 0.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 品牌通卡列表 (brand_tongkaList)；itemType 1 为分组标题，2 为通卡
 */
public class TongKaBean {

    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements MultiItemEntity {
        private String id;
        private String cardimg_url;
        private String card_type;
        private String card_amount;
        private String card_name;
        private String price;
        private String is_day;
        private String card_expiry;
        private String vname;
        private String status;

        /**
         * transient keeps these two out of serialization, so serializers that honour the modifier
         * never fill them from the response; they are set only by the header constructor.
         */
        private transient int itemType;
        private transient String pinnedHeaderName;

        public TdataBean() {
        }

        /**
         * Builds a header row: only itemType and the header name are set, and every card field
         * stays null.
         */
        public TdataBean(String pinnedHeaderName) {
            this.itemType = 1;
            this.pinnedHeaderName = pinnedHeaderName;
        }

        @Override
        public int getItemType() {
            // Example: a parsed card leaves itemType at 0, so it reports 2; a header sets 1 and
            // reports 1.
            return itemType == 0 ? 2 : itemType;
        }

        public String getPinnedHeaderName() {
            return pinnedHeaderName;
        }

        public String getId() {
            return id;
        }

        public String getCardimg_url() {
            return cardimg_url;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCard_amount() {
            return card_amount;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getPrice() {
            return price;
        }

        public String getIs_day() {
            return is_day;
        }

        public String getCard_expiry() {
            return card_expiry;
        }

        public String getVname() {
            return vname;
        }

        public String getStatus() {
            return status;
        }
    }
}
