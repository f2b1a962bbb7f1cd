/*
 * Shows the title-only layout with the my-commission title, 我的佣金, applied in initView. initData
 * does nothing, so no amounts are loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 我的佣金
 */
public class MyMoneyActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("我的佣金");
    }

    @Override
    protected void initData() {
    }
}
