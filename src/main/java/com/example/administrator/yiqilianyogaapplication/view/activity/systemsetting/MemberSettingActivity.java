/*
 * Presents the member-side settings menu. initView finds three rows in the member-setting layout
 * and makes this activity their click handler, and onClick compares the tapped view by identity to
 * open the matching settings screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.view.View;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 自定义菜单：会员端的各项设置
 */
public class MemberSettingActivity extends AppActivity {
    private View mAllCourse;
    private View mOpenCard;
    private View mCourseShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_setting;
    }

    @Override
    protected void initView() {
        mAllCourse = findViewById(R.id.member_setting_all_course);
        mOpenCard = findViewById(R.id.member_setting_open_card);
        mCourseShow = findViewById(R.id.member_setting_course_show);
        setOnClickListener(mAllCourse, mOpenCard, mCourseShow);
    }

    @Override
    protected void initData() {
    }

    /**
     * Views are matched by reference, so the three fields must be assigned in initView before any
     * click; a view other than these three is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == mAllCourse) {
            AllCourseSettingActivity.start(this);
        } else if (view == mOpenCard) {
            AutoCardOpenActivity.start(this);
        } else if (view == mCourseShow) {
            startActivity(new Intent(this, WecharCourseShowSettingActivity.class));
        }
    }
}
