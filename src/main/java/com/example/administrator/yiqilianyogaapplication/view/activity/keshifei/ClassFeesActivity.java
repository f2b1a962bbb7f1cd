package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 课时费设置
 */
public class ClassFeesActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("课时费设置");
    }

    @Override
    protected void initData() {
    }
}
