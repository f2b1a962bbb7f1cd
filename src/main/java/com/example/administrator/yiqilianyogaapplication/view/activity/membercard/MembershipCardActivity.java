package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员卡
 */
public class MembershipCardActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员卡");
    }

    @Override
    protected void initData() {
    }
}
