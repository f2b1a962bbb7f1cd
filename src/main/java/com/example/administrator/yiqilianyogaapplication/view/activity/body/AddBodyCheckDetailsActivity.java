/*
 * Shows a screen titled 体测 on the shared title-only layout. initData is empty, so nothing beyond
 * the title is loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.body;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 体测
 */
public class AddBodyCheckDetailsActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("体测");
    }

    @Override
    protected void initData() {
    }
}
