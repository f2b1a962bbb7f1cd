/*
 * Links a tab bar and a ViewPager both ways: join builds one tab per title in the given order and
 * installs the adapter. After that, a tap on a tab moves the pager, and a swipe moves the selected
 * tab. Positions pass across unchanged, so the adapter's pages must line up with the titles.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;

import java.util.ArrayList;

/**
 * 标签栏与 ViewPager 联动：一个标题一页
 */
public class PagerTabs {
    public static void join(CommonTabLayout tab, ViewPager pager, BaseFragmentAdapter<?> adapter, String... titles) {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (String title : titles) {
            entities.add(new TabEntity(title));
        }
        tab.setTabData(entities);
        pager.setAdapter(adapter);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false turns off the scroll animation, so a tap jumps straight to the page.
                pager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab.setCurrentTab(position);
            }
        });
    }
}
