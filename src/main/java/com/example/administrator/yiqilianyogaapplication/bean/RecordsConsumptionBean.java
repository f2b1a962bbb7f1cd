/*
 * Wraps a card's consumption history under tdata; each row holds the time, course, amount
 * consumed, balance and operator as strings, so any totals need parsing first.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 会员卡消费记录 (card_getCardConsumeLog)
 */
public class RecordsConsumptionBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String itime, course_name, consume, balance, opuser;

        public String getItime() {
            return itime;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getConsume() {
            return consume;
        }

        public String getBalance() {
            return balance;
        }

        public String getOpuser() {
            return opuser;
        }
    }
}
