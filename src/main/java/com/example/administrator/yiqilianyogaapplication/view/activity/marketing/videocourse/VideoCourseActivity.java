package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 视频课程
 */
public class VideoCourseActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("视频课程");
    }

    @Override
    protected void initData() {
    }
}
