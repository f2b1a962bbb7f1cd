/*
 * Displays a timetable image: initData reads the Uri stored under imageTablePath and sets it on
 * the share_curriculum_image view. The title is the only other setup.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.net.Uri;
import android.widget.ImageView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 分享课表
 */
public class ShareCurriculumTableActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_curriculum_table;
    }

    @Override
    protected void initView() {
        setTitle("分享课表");
    }

    @Override
    protected void initData() {
        Uri path = getParcelable("imageTablePath");
        ((ImageView) findViewById(R.id.share_curriculum_image)).setImageURI(path);
    }
}
