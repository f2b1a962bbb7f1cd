/*
 * Album screen for one staff member, opened through start with an admin id and a name. It shows
 * the title 相册 on the title-only layout and loads nothing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 员工相册
 */
public class CoachPicActivity extends AppActivity {
    private String adminId;
    private String name;

    /**
     * The extra keys adminId and name must match the keys initView reads with getString.
     */
    public static void start(Context context, String adminId, String name) {
        Intent intent = new Intent(context, CoachPicActivity.class);
        intent.putExtra("adminId", adminId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("相册");
        adminId = getString("adminId");
        name = getString("name");
    }

    @Override
    protected void initData() {
    }
}
