package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 买赠活动
 */
public class ComplimentaryActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("买赠活动");
    }

    @Override
    protected void initData() {
    }
}
