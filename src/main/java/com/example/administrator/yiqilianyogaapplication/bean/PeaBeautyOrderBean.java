/*
 * Holds one server reply made of a numeric code, a message, a token string and a list of order
 * records. Each record is a flat set of text values with getters and setters. Nothing here parses,
 * checks or converts values; any turning of text into numbers or flags happens outside these
 * classes. Every field is null until set, and nothing links one field to another, so the order of
 * set calls never matters.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class PeaBeautyOrderBean {

    /**
     * Boxed Integer rather than int, so a missing value stays null instead of 0. Comparing it with
     * an int literal by == unboxes it and throws NullPointerException when it is null, so check
     * for null first or use equals.
     */
    private Integer code;
    private String msg;
    /**
     * The leading underscore is part of the name, and the getter and setter follow it, so anything
     * keyed on these names must use _token exactly.
     */
    private String _token;
    /**
     * Null until set, which is a different state from an empty list, so test for null before
     * calling size() or looping.
     */
    private List<TdataBean> tdata;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    /**
     * Hands out the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here as well.
     */
    public void setTdata(List<TdataBean> tdata) {
        this.tdata = tdata;
    }

    /**
     * Each record is independent of the others and of its parent, and every one of its values is a
     * String, including ones that look numeric.
     */
    public static class TdataBean {

        /**
         * orderid and id are two separate fields; setting one leaves the other untouched.
         */
        private String orderid;
        private String id;
        private String goodsid;
        private String uid;
        private String orderno;
        private String wxorderno;
        /**
         * Times are kept as raw text in whatever form they arrive. Sorting them as strings matches
         * time order only if every value shares one fixed-width layout: "09:05" sorts before
         * "10:00", but "9:05" sorts after it.
         */
        private String ordtime;
        private String paytime;
        private String ginfo;
        private String note;
        private String excode;
        private String exstat;
        private String exvenid;
        private String excardid;
        private String stat;
        /**
         * If this or a similar field such as priceline, saleprice, price, card_amount, commission
         * or credit holds a number, parse it before arithmetic. new BigDecimal("12.50") gives
         * 12.50 exactly, while Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on "".
         */
        private String wxmoney;
        private String name;
        private String mciid;
        private String toppic;
        private String priceline;
        private String saleprice;
        private String actinfo;
        private String actpic;
        private String sale_num;
        private String card_name;
        private String card_class;
        private String card_type;
        /**
         * is_day, is_send and is_hide are text, so test their content with equals; == compares
         * references and can be false even for equal text.
         */
        private String is_day;
        private String card_expiry;
        private String price;
        private String card_amount;
        private String commission;
        private String remark;
        /**
         * status and stat are distinct fields with their own accessors, and nothing keeps them in
         * step.
         */
        private String status;
        private String cardimg_url;
        private String credit;
        private String is_send;
        private String is_hide;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getWxorderno() {
            return wxorderno;
        }

        public void setWxorderno(String wxorderno) {
            this.wxorderno = wxorderno;
        }

        public String getOrdtime() {
            return ordtime;
        }

        public void setOrdtime(String ordtime) {
            this.ordtime = ordtime;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public String getGinfo() {
            return ginfo;
        }

        public void setGinfo(String ginfo) {
            this.ginfo = ginfo;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getExcode() {
            return excode;
        }

        public void setExcode(String excode) {
            this.excode = excode;
        }

        public String getExstat() {
            return exstat;
        }

        public void setExstat(String exstat) {
            this.exstat = exstat;
        }

        public String getExvenid() {
            return exvenid;
        }

        public void setExvenid(String exvenid) {
            this.exvenid = exvenid;
        }

        public String getExcardid() {
            return excardid;
        }

        public void setExcardid(String excardid) {
            this.excardid = excardid;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getWxmoney() {
            return wxmoney;
        }

        public void setWxmoney(String wxmoney) {
            this.wxmoney = wxmoney;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMciid() {
            return mciid;
        }

        public void setMciid(String mciid) {
            this.mciid = mciid;
        }

        public String getToppic() {
            return toppic;
        }

        public void setToppic(String toppic) {
            this.toppic = toppic;
        }

        public String getPriceline() {
            return priceline;
        }

        public void setPriceline(String priceline) {
            this.priceline = priceline;
        }

        public String getSaleprice() {
            return saleprice;
        }

        public void setSaleprice(String saleprice) {
            this.saleprice = saleprice;
        }

        public String getActinfo() {
            return actinfo;
        }

        public void setActinfo(String actinfo) {
            this.actinfo = actinfo;
        }

        public String getActpic() {
            return actpic;
        }

        public void setActpic(String actpic) {
            this.actpic = actpic;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getCard_class() {
            return card_class;
        }

        public void setCard_class(String card_class) {
            this.card_class = card_class;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getIs_day() {
            return is_day;
        }

        public void setIs_day(String is_day) {
            this.is_day = is_day;
        }

        public String getCard_expiry() {
            return card_expiry;
        }

        public void setCard_expiry(String card_expiry) {
            this.card_expiry = card_expiry;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCard_amount() {
            return card_amount;
        }

        public void setCard_amount(String card_amount) {
            this.card_amount = card_amount;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCardimg_url() {
            return cardimg_url;
        }

        public void setCardimg_url(String cardimg_url) {
            this.cardimg_url = cardimg_url;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getIs_send() {
            return is_send;
        }

        public void setIs_send(String is_send) {
            this.is_send = is_send;
        }

        public String getIs_hide() {
            return is_hide;
        }

        /**
         * Plain assignment with no validation; any string is stored as given, including null or
         * empty.
         */
        public void setIs_hide(String is_hide) {
            this.is_hide = is_hide;
        }
    }
}
