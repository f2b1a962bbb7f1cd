/*
 * Wraps a single tdata object holding open_year and a list of activities. Each activity has id,
 * mtype, name and etime as strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 可生成海报的营销活动 (activity_getActivityLists)
 */
public class MarketingActivityBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String open_year;
        private List<ListBean> list;

        public String getOpen_year() {
            return open_year;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * mtype：1 拼团，2 砍价，3 秒杀，4 买赠
         */
        public static class ListBean {
            private String id;
            /**
             * mtype is text, so match it against "1" to "4" as strings, not as ints.
             */
            private String mtype;
            private String name;
            /**
             * etime is raw text; nothing here parses it or checks it against the current time.
             */
            private String etime;

            public String getId() {
                return id;
            }

            public String getMtype() {
                return mtype;
            }

            public String getName() {
                return name;
            }

            public String getEtime() {
                return etime;
            }
        }
    }
}
