/*
 * Opens the title-only layout with the commission-setting title, 佣金设置, in initView. initData does
 * no work, so only the title shows.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 佣金设置
 */
public class JieSuanActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("佣金设置");
    }

    @Override
    protected void initData() {
    }
}
