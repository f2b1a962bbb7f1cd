/*
 * Opens a screen titled 公告管理 on the shared title-only layout; initData is empty, so nothing is
 * loaded or shown beyond the title.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 公告管理
 */
public class GongGaoActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("公告管理");
    }

    @Override
    protected void initData() {
    }
}
