package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 课程直播
 */
public class LiveListActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("课程直播");
    }

    @Override
    protected void initData() {
    }
}
