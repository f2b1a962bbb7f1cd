/*
 * Shows the title-only layout with the distribution-list title, 分销列表, set in initView. initData is
 * empty, so no list entries are requested.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 分销列表
 */
public class FenXiaoListActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("分销列表");
    }

    @Override
    protected void initData() {
    }
}
