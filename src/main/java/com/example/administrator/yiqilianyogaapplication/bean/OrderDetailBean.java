/*
 * Holds one order detail under tdata as a single object rather than a list; all values, including
 * the amount in wxmoney, are strings, so callers must parse numbers and times themselves.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 豌豆丽人订单详情（wonderbeauty_orderDetail）
 */
public class OrderDetailBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    /**
     * Order fields plus the buyer and the staff member who handled it; a field absent from the
     * response stays null.
     */
    public static class TdataBean {
        private String orderno;
        private String wxmoney;
        private String name;
        private String card_name;
        private String nickname;
        private String phone;
        private String hexiaotime;
        private String admin_name;
        private String admin_phone;

        public String getOrderno() {
            return orderno;
        }

        public String getWxmoney() {
            return wxmoney;
        }

        public String getName() {
            return name;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getHexiaotime() {
            return hexiaotime;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getAdmin_phone() {
            return admin_phone;
        }
    }
}
