/*
 * Opens the title-only layout with the headline display title, 头条显示, set in initView. initData
 * does no work, so no headline items are shown.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 头条显示
 */
public class EditTouTiaoActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("头条显示");
    }

    @Override
    protected void initData() {
    }
}
