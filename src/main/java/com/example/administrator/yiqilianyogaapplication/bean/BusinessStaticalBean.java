/*
 * Holds a business statistics response. Its data has two blocks of the same shape: list for the
 * current period and lastlist for the previous one. Each block has a date, course counts by
 * tuan_type, user and hk counts, card counts by card_type and member counts by urole. The X
 * classes under lastlist extend the list classes and add nothing, so code can read items from
 * either period through the ListBean types.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 营业统计 (tongji_BusinessCount): list 为本周期，lastlist 为上一周期
 */
public class BusinessStaticalBean {

    /**
     * code and msg have no getters, so nothing in this class exposes them.
     */
    private String code;
    private String msg;
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private ListBean list;
        private LastlistBean lastlist;

        public ListBean getList() {
            return list;
        }

        public LastlistBean getLastlist() {
            return lastlist;
        }

        /**
         * The current period's block; LastlistBean repeats it field by field, using the X
         * subclasses.
         */
        public static class ListBean {
            private String date;
            private List<CourseBean> course;
            private UserCardCountBean userCardCount;
            private List<CardCountBean> cardCount;
            private List<MemberBean> member;

            public String getDate() {
                return date;
            }

            public List<CourseBean> getCourse() {
                return course;
            }

            public UserCardCountBean getUserCardCount() {
                return userCardCount;
            }

            public List<CardCountBean> getCardCount() {
                return cardCount;
            }

            public List<MemberBean> getMember() {
                return member;
            }

            /**
             * One count for each tuan_type value.
             */
            public static class CourseBean {
                private String tuan_type;
                /**
                 * Held as a string, so periods must be parsed before they are compared: as text,
                 * "9" sorts after "12".
                 */
                private String num;

                public String getTuan_type() {
                    return tuan_type;
                }

                public String getNum() {
                    return num;
                }
            }

            /**
             * A single object rather than a list, unlike the other counts.
             */
            public static class UserCardCountBean {
                private String user_num;
                private String hk_num;

                public String getUser_num() {
                    return user_num;
                }

                public String getHk_num() {
                    return hk_num;
                }
            }

            public static class CardCountBean {
                private String card_type;
                private String num;

                public String getCard_type() {
                    return card_type;
                }

                public String getNum() {
                    return num;
                }
            }

            /**
             * Counts grouped by urole.
             */
            public static class MemberBean {
                private String urole;
                private String num;

                public String getUrole() {
                    return urole;
                }

                public String getNum() {
                    return num;
                }
            }
        }

        /**
         * A separate class rather than a reuse of ListBean, but every field and getter matches it
         * and the nested types are subclasses. A course list from either block can therefore be
         * passed where List<? extends ListBean.CourseBean> is expected.
         */
        public static class LastlistBean {
            private String date;
            private List<CourseBeanX> course;
            private UserCardCountBeanX userCardCount;
            private List<CardCountBeanX> cardCount;
            private List<MemberBeanX> member;

            public String getDate() {
                return date;
            }

            public List<CourseBeanX> getCourse() {
                return course;
            }

            public UserCardCountBeanX getUserCardCount() {
                return userCardCount;
            }

            public List<CardCountBeanX> getCardCount() {
                return cardCount;
            }

            public List<MemberBeanX> getMember() {
                return member;
            }

            /**
             * Empty subclass with the same fields and getters as CourseBean, as are the three that
             * follow.
             */
            public static class CourseBeanX extends ListBean.CourseBean {
            }

            public static class UserCardCountBeanX extends ListBean.UserCardCountBean {
            }

            public static class CardCountBeanX extends ListBean.CardCountBean {
            }

            public static class MemberBeanX extends ListBean.MemberBean {
            }
        }
    }
}
