/*
 * Shows a title-only screen headed "发会员卡" using the shared title-only layout, and initData loads
 * nothing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 发会员卡
 */
public class SendCardListActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("发会员卡");
    }

    @Override
    protected void initData() {
    }
}
