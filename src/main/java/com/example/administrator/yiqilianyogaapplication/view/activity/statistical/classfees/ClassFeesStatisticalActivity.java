/*
 * Shows the 课时费统计 screen on the title-only layout. It sets only the title and loads no data in
 * initData.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.classfees;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 课时费统计
 */
public class ClassFeesStatisticalActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("课时费统计");
    }

    @Override
    protected void initData() {
    }
}
