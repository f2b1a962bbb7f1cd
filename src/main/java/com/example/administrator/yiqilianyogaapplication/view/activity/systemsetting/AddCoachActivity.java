/*
 * Shows the 新增教练 screen on the title-only layout. initView only sets the title and initData loads
 * nothing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 新增教练
 */
public class AddCoachActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("新增教练");
    }

    @Override
    protected void initData() {
    }
}
