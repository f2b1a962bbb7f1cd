/*
 * Opens a screen titled 场馆相册 on the shared title-only layout; initData is empty, so nothing is
 * loaded or shown beyond the title.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 场馆相册
 */
public class VenueAlbumShowActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("场馆相册");
    }

    @Override
    protected void initData() {
    }
}
