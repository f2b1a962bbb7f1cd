/*
 * Title-only personal trainer screen: it uses the shared title-only layout, sets its title, and
 * leaves initData empty.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 百万私教
 */
public class MillionPersonalTrainerActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("百万私教");
    }

    /**
     * Empty because nothing is loaded for this screen.
     */
    @Override
    protected void initData() {
    }
}
