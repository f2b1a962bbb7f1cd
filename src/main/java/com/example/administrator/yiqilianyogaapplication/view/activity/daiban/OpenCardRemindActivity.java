/*
 * Opens a screen titled 开卡提醒 on the title-only layout. The static start helper launches it from
 * any Activity with an intent that carries no extras. initData is empty.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 开卡提醒
 */
public class OpenCardRemindActivity extends AppActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OpenCardRemindActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("开卡提醒");
    }

    @Override
    protected void initData() {
    }
}
