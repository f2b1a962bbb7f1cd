package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;

/**
 * 品牌管理
 */
public class PinPaiActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle(MainApplication.getBrandName(this));
    }

    @Override
    protected void initData() {
    }
}
