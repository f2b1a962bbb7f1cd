/*
 * Lists appointment-rule categories and opens the rule screen for the tapped one. initData copies
 * the course-type list held by the shared alias utility, appends two fixed entries with course_id
 * 8 and 9, and hands the result to the adapter. A tap parses that row's course_id and uses it as
 * an index into SETTINGS to choose the activity to launch.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.AboutBeforehandSettingMainAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约设置：各课程类型及通用、扫码签到，点击进入对应的预约规则
 */
public class AboutBeforehandSettingMainActivity extends AppActivity {
    /**
     * Indexed by numeric course_id: 1 to 5 map to the per-course-type screens, 8 to general
     * settings and 9 to scan-code sign-in; indices 0, 6 and 7 hold null.
     */
    private static final Class<?>[] SETTINGS = {null, GroupClassAppointmentSettingActivity.class,
            PersonalTrainingAppointmentSettingActivity.class, TeachingAppointmentSettingActivity.class,
            SeminarAppointmentSettingActivity.class, BoutiqueAppointmentSettingActivity.class, null, null,
            GeneralAppointmentSettingActivity.class, SweepCodeSignSettingActivity.class};

    private AboutBeforehandSettingMainAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_beforehand_setting_main;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.about_beforehand_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AboutBeforehandSettingMainAdapter();
        recyclerView.setAdapter(mAdapter);
        // The row's course_id must parse as an integer inside the array's length; for example a
        // row with course_id "3" launches TeachingAppointmentSettingActivity.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(this, SETTINGS[Integer.parseInt(mAdapter.getData().get(position).getCourse_id())])));
    }

    @Override
    protected void initData() {
        // The list is copied into a new ArrayList, so the two added entries go into this copy and
        // not into the list the utility holds.
        List<CourseAliasBean> list = new ArrayList<>(AnotherCourseTypeNameUtils.getInstance().getList());
        list.add(GsonUtils.fromJson("{\"course_id\":\"8\",\"course_name\":\"通用设置\"}", CourseAliasBean.class));
        list.add(GsonUtils.fromJson("{\"course_id\":\"9\",\"course_name\":\"扫码签到\"}", CourseAliasBean.class));
        mAdapter.setList(list);
    }
}
