package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 砍价活动
 */
public class BargainingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("砍价活动");
    }

    @Override
    protected void initData() {
    }
}
