/*
 * Shows the 售卡统计 screen on the title-only layout. It records from the isChain extra whether it was
 * opened for a chain; the value is false when the caller omits it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 售卡统计
 */
public class SellCardStatisticsActivity extends AppActivity {
    private boolean isChain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("售卡统计");
        isChain = getIntent().getBooleanExtra("isChain", false);
    }

    @Override
    protected void initData() {
    }
}
