/*
 * Uses the title-only layout and sets the member-side course recommendation title, 会员端课程推荐, in
 * initView. initData is empty, so only the title appears.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员端课程推荐
 */
public class RecommendCourseSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员端课程推荐");
    }

    @Override
    protected void initData() {
    }
}
