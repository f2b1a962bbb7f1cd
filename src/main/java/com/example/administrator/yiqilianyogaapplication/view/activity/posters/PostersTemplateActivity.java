package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 生成海报
 */
public class PostersTemplateActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("生成海报");
    }

    @Override
    protected void initData() {
    }
}
