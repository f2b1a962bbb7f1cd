/*
 * Shows a screen titled 上架 on the shared title-only layout. It reads no extras and loads no data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 上架：卡种 cardID（类型 cardType）
 */
public class UpDataTkActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("上架");
    }

    @Override
    protected void initData() {
    }
}
