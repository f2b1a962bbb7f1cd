/*
 * Shows the shared title-only layout and sets the alias-setting title, 别名设置, in initView. initData
 * does no work, so the screen holds only that title.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 别名设置
 */
public class CourseAliasSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("别名设置");
    }

    @Override
    protected void initData() {
    }
}
