/*
 * Shows the title-only layout with the operation-log title, 操作日志, applied in initView. initData
 * does no work, so no log entries are fetched or listed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 操作日志
 */
public class OperationLogActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("操作日志");
    }

    @Override
    protected void initData() {
    }
}
