/*
 * Wraps brand details in a single tdata object holding is_tongka, a brand name and a logo value,
 * all as strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 品牌信息 (brand_getBrandInfo)
 */
public class GeneralCardSubscribeBean {

    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * is_tongka is text, so callers compare it as a string, not as a boolean.
         */
        private String is_tongka;
        private String brandname;
        private String brandlogo;

        public String getIs_tongka() {
            return is_tongka;
        }

        public String getBrandname() {
            return brandname;
        }

        public String getBrandlogo() {
            return brandlogo;
        }
    }
}
