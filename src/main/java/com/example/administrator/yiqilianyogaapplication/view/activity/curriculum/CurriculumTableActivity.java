package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 课程表
 */
public class CurriculumTableActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("课程表");
    }

    @Override
    protected void initData() {
    }
}
