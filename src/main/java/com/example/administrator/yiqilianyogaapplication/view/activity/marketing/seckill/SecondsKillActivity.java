package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 秒杀活动
 */
public class SecondsKillActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("秒杀活动");
    }

    @Override
    protected void initData() {
    }
}
