package com.example.administrator.yiqilianyogaapplication.view.activity;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 爽约
 */
public class NotPromiseActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("爽约");
    }

    @Override
    protected void initData() {
    }
}
