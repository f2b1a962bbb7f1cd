/*
 * Opens the shared title-only layout and sets the reminder-setting title, 提醒设置, in initView. With
 * an empty initData, the screen shows nothing beyond the title.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 提醒设置
 */
public class RemindSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("提醒设置");
    }

    @Override
    protected void initData() {
    }
}
