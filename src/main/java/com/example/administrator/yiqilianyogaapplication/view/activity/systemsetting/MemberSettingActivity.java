package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 自定义菜单
 */
public class MemberSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("自定义菜单");
    }

    @Override
    protected void initData() {
    }
}
