package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 会员卡名称
 */
public class CardManagementActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("会员卡名称");
    }

    @Override
    protected void initData() {
    }
}
