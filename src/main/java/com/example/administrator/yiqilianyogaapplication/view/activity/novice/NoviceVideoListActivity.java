/*
 * Shows the shared title-only layout titled 新手专区. initView sets only the title and initData loads
 * nothing, so the screen has no content beyond its title bar.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.novice;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 新手专区
 */
public class NoviceVideoListActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("新手专区");
    }

    @Override
    protected void initData() {
    }
}
