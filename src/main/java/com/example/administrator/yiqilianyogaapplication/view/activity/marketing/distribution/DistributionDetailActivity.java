/*
 * Title-only promotion detail screen: it uses the shared title-only layout, sets its title, and
 * loads no data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 推广明细
 */
public class DistributionDetailActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("推广明细");
    }

    /**
     * Empty because this screen fetches nothing.
     */
    @Override
    protected void initData() {
    }
}
