package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员
 */
public class MemberListActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员");
    }

    @Override
    protected void initData() {
    }
}
