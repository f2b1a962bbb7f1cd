/*
 * Wraps a list of members or visitors. Each row extends the index-bar library's pinyin bean, so a
 * letter-indexed list can sort and group the rows.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 会员/访客列表（user_customList、user_SearchUserByNameList）
 */
public class MemberAndVisitorsBaen {
    private String code;
    private String msg;
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends BaseIndexPinyinBean {
        private String id;
        private String user_id;
        private String urole;
        private String realname;
        private String moblie;
        private String headimg;
        /**
         * sex and urole are raw strings; nothing here maps them to labels.
         */
        private String sex;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUrole() {
            return urole;
        }

        public String getRealname() {
            return realname;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getSex() {
            return sex;
        }

        //按姓名排序、分组
        @Override
        public String getTarget() {
            // Returns realname unchanged, so two members with the same name always fall into the
            // same group.
            return realname;
        }
    }
}
