/*
 * Opens a screen titled 场馆管理 on the shared title-only layout. initView also stores a VenID string
 * and the isMain intent flag, which is false when that extra is absent. initData is empty.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 场馆管理
 */
public class ManageActivity extends AppActivity {
    private String venID;
    private boolean isMain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("场馆管理");
        venID = getString("VenID");
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    @Override
    protected void initData() {
    }
}
