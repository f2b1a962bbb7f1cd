/*
 * Models a group-buy order listing: tdata holds a list, each entry holds one leader order (TZ),
 * and that order holds its members (TY). Gson annotations bind the upper-case keys TZ and TY to
 * the same-named fields. Most values are strings read through getters; the setters on
 * order_status, TY and type let display code rewrite parsed entries in place, so a change made
 * through them is seen by every holder of the same object.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拼团订单 (activity_pinTaunActivityDetails)：每个团一行，TZ 为团长订单，TY 为团员订单
 */
public class PinTuanOrderBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String redflag;
            /**
             * Binds the JSON key TZ explicitly; when the key is missing the leader object stays
             * null, so readers of getTZ must expect null.
             */
            @SerializedName("TZ")
            private TZBean TZ;

            public String getRedflag() {
                return redflag;
            }

            public TZBean getTZ() {
                return TZ;
            }

            /**
             * The leader's order; num and status are strings, and the member list hangs off this
             * object rather than off ListBean.
             */
            public static class TZBean {
                private String code;
                private String flag;
                private String num;
                private String realname;
                private String stime;
                private String headimg;
                private String user_id;
                private String status;
                private String urole;
                private String wxordid;
                private String order_status;
                /**
                 * Binds key TY to the member list; if the key is absent the list is null, not
                 * empty.
                 */
                @SerializedName("TY")
                private List<TYBean> TY;

                public List<TYBean> getTY() {
                    return TY;
                }

                /**
                 * Replaces the whole member list; the bean keeps the reference passed in, so later
                 * edits to that list show up here too.
                 */
                public void setTY(List<TYBean> TY) {
                    this.TY = TY;
                }

                /**
                 * Overwrites the parsed order status; the original value from the response is lost
                 * once this is called.
                 */
                public void setOrder_status(String order_status) {
                    this.order_status = order_status;
                }

                public String getCode() {
                    return code;
                }

                public String getFlag() {
                    return flag;
                }

                public String getNum() {
                    return num;
                }

                public String getRealname() {
                    return realname;
                }

                public String getStime() {
                    return stime;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getStatus() {
                    return status;
                }

                public String getUrole() {
                    return urole;
                }

                public String getWxordid() {
                    return wxordid;
                }

                public String getOrder_status() {
                    return order_status;
                }

                public static class TYBean {
                    /**
                     * Primitive int, so it reads as 0 when the response omits it and setType was
                     * never called, unlike the string fields, which read as null.
                     */
                    private int type;
                    private String order_status;
                    private String realname;
                    private String wxordid;
                    private String headimg;
                    private String user_id;
                    private String status;
                    private String urole;

                    public int getType() {
                        return type;
                    }

                    /**
                     * Lets callers tag a member entry after parsing; within this class only
                     * getType reads it back.
                     */
                    public void setType(int type) {
                        this.type = type;
                    }

                    public void setOrder_status(String order_status) {
                        this.order_status = order_status;
                    }

                    public String getOrder_status() {
                        return order_status;
                    }

                    public String getRealname() {
                        return realname;
                    }

                    public String getWxordid() {
                        return wxordid;
                    }

                    public String getHeadimg() {
                        return headimg;
                    }

                    public String getUser_id() {
                        return user_id;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getUrole() {
                        return urole;
                    }
                }
            }
        }
    }
}
