/*
 * Displays the title-only layout with the SMS management title, 短信管理, set in initView. initData
 * does nothing, so no messages or settings are loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 短信管理
 */
public class SMSSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("短信管理");
    }

    @Override
    protected void initData() {
    }
}
