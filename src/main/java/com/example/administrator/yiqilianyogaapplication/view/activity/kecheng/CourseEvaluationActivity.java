package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 课程评价
 */
public class CourseEvaluationActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("课程评价");
    }

    @Override
    protected void initData() {
    }
}
