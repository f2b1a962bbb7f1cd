package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 员工教练
 */
public class EmployeeActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("员工教练");
    }

    @Override
    protected void initData() {
    }
}
