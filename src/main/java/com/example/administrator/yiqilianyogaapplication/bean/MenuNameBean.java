/*
 * Holds one searchable menu entry; it has getters only, so the three fields are filled
 * reflectively from the JSON and otherwise stay null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 菜单搜索的一项（assets/menu_name.json）：名称、所在路径和跳转用的 mac
 */
public class MenuNameBean {
    private String name;
    private String path;
    private String mac;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getMac() {
        return mac;
    }
}
