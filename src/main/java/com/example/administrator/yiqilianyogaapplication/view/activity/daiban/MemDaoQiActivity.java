/*
 * Opens a screen titled 会员卡有效期 on the shared title-only layout; initData is empty, so nothing is
 * loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员卡有效期
 */
public class MemDaoQiActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员卡有效期");
    }

    @Override
    protected void initData() {
    }
}
