/*
 * Displays the title-only layout with the member self-service leave title, 会员自助请假, set in
 * initView. initData has no body, so no data is requested.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员自助请假
 */
public class MemberLeaveIndependentActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员自助请假");
    }

    @Override
    protected void initData() {
    }
}
