/*
 * Shows a title-only screen headed "积分设置" using the shared title-only layout, and initData loads
 * nothing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.jifen;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 积分设置
 */
public class IntegralSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("积分设置");
    }

    @Override
    protected void initData() {
    }
}
