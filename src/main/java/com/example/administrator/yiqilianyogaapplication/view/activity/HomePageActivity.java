package com.example.administrator.yiqilianyogaapplication.view.activity;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;

/**
 * 首页
 */
public class HomePageActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle(MainApplication.getVenuename(this));
    }

    @Override
    protected void initData() {
    }
}
