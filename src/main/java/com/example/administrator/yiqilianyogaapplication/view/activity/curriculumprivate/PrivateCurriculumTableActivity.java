/*
 * Opens a screen titled 私教课程表 on the shared title-only layout; initData is empty, so nothing is
 * loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 私教课程表
 */
public class PrivateCurriculumTableActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("私教课程表");
    }

    @Override
    protected void initData() {
    }
}
