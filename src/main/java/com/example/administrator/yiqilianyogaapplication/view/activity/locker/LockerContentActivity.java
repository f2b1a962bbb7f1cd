package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 更衣柜储物格
 */
public class LockerContentActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("更衣柜");
    }

    @Override
    protected void initData() {
    }
}
