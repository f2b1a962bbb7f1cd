/*
 * Displays the title-only layout with the teaching-class appointment title, 教培课预约设置, set in
 * initView. initData does nothing, so no rules are requested or displayed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 教培课预约设置
 */
public class TeachingAppointmentSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("教培课预约设置");
    }

    @Override
    protected void initData() {
    }
}
