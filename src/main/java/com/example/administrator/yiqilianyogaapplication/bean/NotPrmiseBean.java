/*
 * Wraps a list of member rows returned under tdata; each row carries identity, contact, card and
 * time fields as plain strings with no setters, so values come only from reflective JSON mapping.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 爽约会员
 */
public class NotPrmiseBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * One member row; dates such as valid_till and etime stay unparsed strings, so any comparison
     * or formatting is left to the caller.
     */
    public static class TdataBean {
        private String id;
        private String realname;
        private String moblie;
        private String card_name;
        private String card_number;
        private String valid_till;
        private String etime;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getValid_till() {
            return valid_till;
        }

        public String getEtime() {
            return etime;
        }
    }
}
