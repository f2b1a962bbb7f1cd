package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 耗卡统计
 */
public class ExpendCardStatisticalActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("耗卡统计");
    }

    @Override
    protected void initData() {
    }
}
