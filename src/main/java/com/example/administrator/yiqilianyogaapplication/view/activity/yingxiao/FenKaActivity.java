/*
 * Uses the title-only layout and sets the distribution card-sale title, 分销售卡, in initView.
 * initData has no body, so nothing is loaded.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 分销售卡
 */
public class FenKaActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("分销售卡");
    }

    @Override
    protected void initData() {
    }
}
