/*
 * Groups menu items under one header. The header is fixed at construction, and addSubItem appends
 * items in order, so the list keeps insertion order.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理界面的一组菜单：标题和它的菜单项
 */
public class ManagementSectionBean {
    private final String header;
    /**
     * The list is created empty and is final, so getSubItems never returns null. It returns the
     * live list, so changes made through it change the section.
     */
    private final List<ManagementItemBean> subItems = new ArrayList<>();

    public ManagementSectionBean(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public List<ManagementItemBean> getSubItems() {
        return subItems;
    }

    public void addSubItem(ManagementItemBean item) {
        subItems.add(item);
    }

    /**
     * Items are filled through setters, so an item can be built in code as well as parsed.
     */
    public static class ManagementItemBean {
        private String id;
        private String group;
        private String ismenu;
        private String mca;
        private String note;
        private String rcode;

        public void setId(String id) {
            this.id = id;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setIsmenu(String ismenu) {
            this.ismenu = ismenu;
        }

        public String getMca() {
            return mca;
        }

        public void setMca(String mca) {
            this.mca = mca;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setRcode(String rcode) {
            this.rcode = rcode;
        }
    }
}
