/*
 * Screen for adding a visitor. start passes an edit flag and an id, which initView reads into
 * isEdit and id; the screen sets only its title.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 新增访客
 */
public class AddNewVisitorsActivity extends AppActivity {
    boolean isEdit;
    String id;

    /**
     * Launches with the given extras; no result is expected back.
     */
    public static void start(Context context, boolean isEdit, String id) {
        Intent intent = new Intent(context, AddNewVisitorsActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("新增访客");
        // The flag defaults to false when the extra is missing.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        id = getString("id");
    }

    @Override
    protected void initData() {
    }
}
