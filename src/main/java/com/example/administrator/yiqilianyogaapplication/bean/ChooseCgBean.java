/*
 * Holds one management identity with its brand name, state flag and venue list, which
 * ExpandableListAdapter shows as a group and its children.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * 选择场馆：一个管理身份（品牌）及其场馆
 */
public class ChooseCgBean {
    private String admin_id;
    private String admintype;
    /**
     * Read as an int by the adapter: 2 shows the expired renewal label, 3 shows the under-review
     * label and any other value shows no label.
     */
    private int selectflag;
    private String brandname;
    /**
     * May be null; the adapter then shows the brand with no venues.
     */
    private List<VenueBean> venue;

    public String getAdmin_id() {
        return admin_id;
    }

    public String getAdmintype() {
        return admintype;
    }

    public int getSelectflag() {
        return selectflag;
    }

    public String getBrandname() {
        return brandname;
    }

    public List<VenueBean> getVenue() {
        return venue;
    }

    public static class VenueBean {
        private String ven_id;
        private String venuename;
        private String address;

        public String getVen_id() {
            return ven_id;
        }

        public String getVenuename() {
            return venuename;
        }

        public String getAddress() {
            return address;
        }
    }
}
