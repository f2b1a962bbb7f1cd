/*
 * Opens the title-only layout with the scan-code sign-in title, 扫码签到预约设置, in initView; it is the
 * screen reached from course_id 9. initData is empty.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 扫码签到预约设置
 */
public class SweepCodeSignSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("扫码签到预约设置");
    }

    @Override
    protected void initData() {
    }
}
