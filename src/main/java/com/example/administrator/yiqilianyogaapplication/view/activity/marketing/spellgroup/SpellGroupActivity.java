package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 拼团活动
 */
public class SpellGroupActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("拼团活动");
    }

    @Override
    protected void initData() {
    }
}
