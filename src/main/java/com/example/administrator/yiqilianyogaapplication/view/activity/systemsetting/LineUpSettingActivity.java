/*
 * Reuses the title-only layout and sets the queue-setting title, 排队设置, during initView. Because
 * initData does nothing, the page displays just that title bar.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 排队设置
 */
public class LineUpSettingActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("排队设置");
    }

    @Override
    protected void initData() {
    }
}
