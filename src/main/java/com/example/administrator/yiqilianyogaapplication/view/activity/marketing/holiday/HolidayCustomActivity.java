/*
 * Title-only plan customization screen on the shared layout; it sets its title and loads no data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.holiday;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 方案定制
 */
public class HolidayCustomActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("方案定制");
    }

    /**
     * Empty because this screen fetches nothing.
     */
    @Override
    protected void initData() {
    }
}
