/*
 * Gives a tab layout a tab that has only a title, which is fixed when the tab is built.
 */
package com.example.administrator.yiqilianyogaapplication.entity;

import com.aries.ui.view.tab.listener.CustomTabEntity;

/**
 * 只有标题的 Tab
 */
public class TabEntity implements CustomTabEntity {
    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
