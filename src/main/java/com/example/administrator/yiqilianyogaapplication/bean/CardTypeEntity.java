/*
 * Holds the card type list response. Each entry is both a parsed card type and a MultiItemEntity,
 * so one list can mix group title rows and card rows for a multi-type BaseQuickAdapter. Title rows
 * are made with the two-argument constructor. Parsed cards report itemType 0 until setItemType is
 * called. The selection flag and the fee can be changed in place.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 卡种列表 (card_cardTypeList)；itemType 1 为分组标题，2 为卡种
 */
public class CardTypeEntity {

    /**
     * code and msg have no getters.
     */
    private String code;
    private String msg;
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements MultiItemEntity {
        private String id;
        private String card_name;
        private String card_type;   // 1 次数卡 2 期限卡 3 储值卡
        private String card_class;  // 1 体验卡 2 会员卡
        private String cardimg_url;
        private String isuni;       // 1 品牌通卡
        private String status;      // 1 在售 2 停售
        private String fee;
        private String price;
        private String card_amount;
        private String is_day;
        private String card_expiry;

        /**
         * transient keeps these UI fields out of Java serialization and out of serializers that
         * honour the modifier; on parsed entries they start as 0, null and false.
         */
        private transient int itemType;
        private transient String pinnedHeaderName;
        private transient boolean choosed;

        /**
         * Used for entries built by parsing, which leaves itemType at 0.
         */
        public TdataBean() {
        }

        /**
         * Builds a row that has only a type and a title and no card data.
         */
        public TdataBean(int itemType, String pinnedHeaderName) {
            this.itemType = itemType;
            this.pinnedHeaderName = pinnedHeaderName;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getPinnedHeaderName() {
            return pinnedHeaderName;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public String getId() {
            return id;
        }

        public String getCard_name() {
            return card_name;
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

        public String getIsuni() {
            return isuni;
        }

        public String getStatus() {
            return status;
        }

        public String getFee() {
            return fee;
        }

        /**
         * The only card data field with a setter, so the fee can be overridden after parsing while
         * the price cannot.
         */
        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getPrice() {
            return price;
        }

        public String getCard_amount() {
            return card_amount;
        }

        public String getIs_day() {
            return is_day;
        }

        public String getCard_expiry() {
            return card_expiry;
        }
    }
}
