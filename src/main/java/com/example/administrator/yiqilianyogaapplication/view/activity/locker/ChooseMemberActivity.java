package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 选择会员
 */
public class ChooseMemberActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("选择会员");
    }

    @Override
    protected void initData() {
    }
}
