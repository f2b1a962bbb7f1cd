/*
 * Models a server reply whose payload groups card records into three lists, bkeyong, keyong and
 * tongka, each with its own record type. KeyongBean and TongkaBean carry the same eleven fields.
 * BkeyongBean has only the first eight and lacks balance, valid_till and piont. The classes only
 * store and return values; choosing which list to show or how to merge them happens elsewhere.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class SearchAdvanceAboutBean {

    /**
     * Primitive int, unlike the Integer codes in the other reply beans here, so an absent value
     * reads as 0 and can't be told apart from a real 0.
     */
    private int code;
    private String msg;
    private String _token;
    /**
     * A single object, not a list, and null until set, so check it for null before reaching any of
     * the three lists.
     */
    private TdataBean tdata;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    public TdataBean getTdata() {
        return tdata;
    }

    public void setTdata(TdataBean tdata) {
        this.tdata = tdata;
    }

    /**
     * Each list is independent and may be null or empty on its own; one list being filled says
     * nothing about the others.
     */
    public static class TdataBean {
        private List<BkeyongBean> bkeyong;
        private List<KeyongBean> keyong;
        private List<TongkaBean> tongka;

        /**
         * Returns the stored list itself, so changes made through it change this object.
         */
        public List<TongkaBean> getTongka() {
            return tongka;
        }

        public void setTongka(List<TongkaBean> tongka) {
            this.tongka = tongka;
        }

        public List<KeyongBean> getKeyong() {
            return keyong;
        }

        public void setKeyong(List<KeyongBean> keyong) {
            this.keyong = keyong;
        }

        public List<BkeyongBean> getBkeyong() {
            return bkeyong;
        }

        public void setBkeyong(List<BkeyongBean> bkeyong) {
            this.bkeyong = bkeyong;
        }

        /**
         * Shares its first eight fields with the other two record types but is a separate class.
         * Code that handles all three therefore needs either three branches or a step that copies
         * them into a common shape.
         */
        public static class BkeyongBean {

            /**
             * id, isuni and type_id are all text, so compare them with equals, not ==.
             */
            private String id;
            private String isuni;
            private String type_id;
            private String realname;
            /**
             * moblie is spelled this way in all three record types, and its getter and setter
             * follow that spelling.
             */
            private String moblie;
            private String card_number;
            private String card_name;
            private String card_type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsuni() {
                return isuni;
            }

            public void setIsuni(String isuni) {
                this.isuni = isuni;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMoblie() {
                return moblie;
            }

            public void setMoblie(String moblie) {
                this.moblie = moblie;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }
        }

        /**
         * Has the same fields and types as TongkaBean, yet the two classes are unrelated. A
         * KeyongBean can't be added to a List<TongkaBean> without copying each field.
         */
        public static class KeyongBean {
            private String id;
            private String isuni;
            private String type_id;
            private String realname;
            private String moblie;
            private String card_number;
            private String card_name;
            private String card_type;
            /**
             * balance and valid_till are text and need parsing before any arithmetic or
             * comparison. A date held as text sorts correctly as a string only if every value uses
             * one fixed-width layout.
             */
            private String balance;
            private String valid_till;
            /**
             * Primitive double, so it is 0.0 when never set and can't be null. Binary doubles hold
             * decimals only approximately, e.g. 0.1 + 0.2 gives 0.30000000000000004, so round
             * before showing or comparing.
             */
            private double piont;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsuni() {
                return isuni;
            }

            public void setIsuni(String isuni) {
                this.isuni = isuni;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMoblie() {
                return moblie;
            }

            public void setMoblie(String moblie) {
                this.moblie = moblie;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getValid_till() {
                return valid_till;
            }

            public void setValid_till(String valid_till) {
                this.valid_till = valid_till;
            }

            /**
             * Returns the raw double; formatting, such as to two decimal places, is left to the
             * caller.
             */
            public double getPiont() {
                return piont;
            }

            public void setPiont(double piont) {
                this.piont = piont;
            }
        }

        /**
         * Mirrors KeyongBean field for field with its accessors in a different order, which has no
         * effect on behaviour. A field added to one class is not added to the other.
         */
        public static class TongkaBean {

            private String id;
            private String isuni;
            private String type_id;
            private String realname;
            private String moblie;
            private String card_number;
            private String card_name;
            private String card_type;
            private String balance;
            private String valid_till;
            /**
             * Like KeyongBean's piont, it defaults to 0.0 and can't represent a missing value.
             */
            private double piont;

            public double getPiont() {
                return piont;
            }

            public void setPiont(double piont) {
                this.piont = piont;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsuni() {
                return isuni;
            }

            public void setIsuni(String isuni) {
                this.isuni = isuni;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMoblie() {
                return moblie;
            }

            public void setMoblie(String moblie) {
                this.moblie = moblie;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getValid_till() {
                return valid_till;
            }

            /**
             * Stores the text as given, with no check that it is a valid date.
             */
            public void setValid_till(String valid_till) {
                this.valid_till = valid_till;
            }
        }
    }
}
