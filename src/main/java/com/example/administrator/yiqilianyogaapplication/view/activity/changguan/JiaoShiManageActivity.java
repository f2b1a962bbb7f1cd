/*
 * Opens a screen titled 教室管理 on the shared title-only layout; initData is empty, so nothing is
 * loaded or shown beyond the title.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 教室管理
 */
public class JiaoShiManageActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("教室管理");
    }

    @Override
    protected void initData() {
    }
}
