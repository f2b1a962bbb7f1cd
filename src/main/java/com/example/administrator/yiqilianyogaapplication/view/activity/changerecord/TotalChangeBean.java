/*
 * Data classes for the change-log reply. tdata is a list of records; each record has common string
 * fields plus nested objects for specific kinds of change. The fields have getters only and are
 * shaped to be filled by name from the JSON, so a key the reply lacks leaves its field null. Every
 * String field in TdataBean and its nested beans has a setter of the same name on
 * TotalChangeChildRecordBean. The resulting child records sit in childRecordBeanList, which is set
 * separately.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changerecord;

import java.util.List;

/**
 * 会员卡变更记录 (user_getUserCardChangeLog)
 */
public class TotalChangeBean {
    /**
     * Null when the reply carries no tdata key.
     */
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * All kept as String, so nothing is parsed or checked here.
         */
        private String type_id, type_name, note, days, optime, opuser;
        /**
         * Nested objects, one per kind, except qingjia, which is a list. Whichever ones the JSON
         * omits stay null.
         */
        private EditcontentBean editcontent;
        private XuCardBean xuCard;
        private List<QingjiaBean> qingjia;
        private CardupgradeBean cardupgrade;
        private ZhuanKaBean zhuanKa;
        private TingkaBean tingka;
        private JiechutingkaBean jiechutingka;
        private PiLiangYanQiBean piLiangYanQi;
        /**
         * transient, so JSON binding through Gson skips it. It stays null until
         * setChildRecordBeanList is called, and until then ChangeRecordExpandableAdapter shows
         * empty detail text.
         */
        private transient List<TotalChangeChildRecordBean> childRecordBeanList;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getNote() {
            return note;
        }

        public String getDays() {
            return days;
        }

        public String getOptime() {
            return optime;
        }

        public String getOpuser() {
            return opuser;
        }

        public EditcontentBean getEditcontent() {
            return editcontent;
        }

        public XuCardBean getXuCard() {
            return xuCard;
        }

        public List<QingjiaBean> getQingjia() {
            return qingjia;
        }

        public CardupgradeBean getCardupgrade() {
            return cardupgrade;
        }

        public ZhuanKaBean getZhuanKa() {
            return zhuanKa;
        }

        public TingkaBean getTingka() {
            return tingka;
        }

        public JiechutingkaBean getJiechutingka() {
            return jiechutingka;
        }

        public PiLiangYanQiBean getPiLiangYanQi() {
            return piLiangYanQi;
        }

        public List<TotalChangeChildRecordBean> getChildRecordBeanList() {
            return childRecordBeanList;
        }

        public void setChildRecordBeanList(List<TotalChangeChildRecordBean> childRecordBeanList) {
            this.childRecordBeanList = childRecordBeanList;
        }

        /**
         * In TotalChangeChildRecordBean these four fields carry the labels 卡号, 开卡时间, 有效期至 and 余额.
         */
        public static class EditcontentBean {
            private String kaHao, kaiKaShiJian, youXiaoQi, yuE;

            public String getKaHao() {
                return kaHao;
            }

            public String getKaiKaShiJian() {
                return kaiKaShiJian;
            }

            public String getYouXiaoQi() {
                return youXiaoQi;
            }

            public String getYuE() {
                return yuE;
            }
        }

        public static class XuCardBean {
            private String youXiaoQi, yuE;

            public String getYouXiaoQi() {
                return youXiaoQi;
            }

            public String getYuE() {
                return yuE;
            }
        }

        /**
         * The only nested type held as a list. Its fields repeat those of a whole record, such as
         * type_id, type_name, optime and opuser.
         */
        public static class QingjiaBean {
            private String id, card_id, changelog, days, delay, note, optime, opuser, type_id, type_name;

            public String getId() {
                return id;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getChangelog() {
                return changelog;
            }

            public String getDays() {
                return days;
            }

            public String getDelay() {
                return delay;
            }

            public String getNote() {
                return note;
            }

            public String getOptime() {
                return optime;
            }

            public String getOpuser() {
                return opuser;
            }

            public String getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }
        }

        /**
         * balance and youXiaoQi get the labels 余额 and 有效期至 in the child record. card_type gets no
         * label, because setCard_type keeps nothing.
         */
        public static class CardupgradeBean {
            private String balance, card_name, card_type, youXiaoQi;

            public String getBalance() {
                return balance;
            }

            public String getCard_name() {
                return card_name;
            }

            public String getCard_type() {
                return card_type;
            }

            public String getYouXiaoQi() {
                return youXiaoQi;
            }
        }

        /**
         * realname appears under the label 转入会员, and money under 金额.
         */
        public static class ZhuanKaBean {
            private String money, note, realname, stype;

            public String getMoney() {
                return money;
            }

            public String getNote() {
                return note;
            }

            public String getRealname() {
                return realname;
            }

            public String getStype() {
                return stype;
            }
        }

        /**
         * delay appears under the label 顺延天数.
         */
        public static class TingkaBean {
            private String delay, money, stype;

            public String getDelay() {
                return delay;
            }

            public String getMoney() {
                return money;
            }

            public String getStype() {
                return stype;
            }
        }

        public static class JiechutingkaBean {
            private String youXiaoQi;

            public String getYouXiaoQi() {
                return youXiaoQi;
            }
        }

        public static class PiLiangYanQiBean {
            private String youXiaoQi;

            public String getYouXiaoQi() {
                return youXiaoQi;
            }
        }
    }
}
