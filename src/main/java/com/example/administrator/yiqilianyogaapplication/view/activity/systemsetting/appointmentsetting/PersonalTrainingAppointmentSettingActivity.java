/*
 * Uses the title-only layout and sets the personal-training appointment title, 私教课预约设置, in
 * initView. initData does no work, so only the title appears.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 私教课预约设置
 */
public class PersonalTrainingAppointmentSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("私教课预约设置");
    }

    @Override
    protected void initData() {
    }
}
