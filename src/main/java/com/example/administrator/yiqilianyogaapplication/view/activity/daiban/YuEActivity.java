/*
 * Shows a title-only screen headed "会员卡余额" using the shared title-only layout, and initData loads
 * nothing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员卡余额
 */
public class YuEActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员卡余额");
    }

    @Override
    protected void initData() {
    }
}
