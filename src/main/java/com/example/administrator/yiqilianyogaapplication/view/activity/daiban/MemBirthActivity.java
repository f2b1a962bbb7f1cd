/*
 * Opens a screen titled 会员生日 on the shared title-only layout; initData is empty, so nothing is
 * loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员生日
 */
public class MemBirthActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员生日");
    }

    @Override
    protected void initData() {
    }
}
