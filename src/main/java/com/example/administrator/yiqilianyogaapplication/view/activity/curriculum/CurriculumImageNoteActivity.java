/*
 * Collects a title and a description for a timetable image. When the next button is clicked, it
 * hands them to RankingCoursesActivity along with the current week's range and today's date. The
 * EditTexts are read only at that click.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.util.WeekUtil;

/**
 * 课表图片：填写标题和说明后排课
 */
public class CurriculumImageNoteActivity extends AppActivity {
    private EditText mTitle;
    private EditText mContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curriculum_image_note;
    }

    @Override
    protected void initView() {
        setTitle("课表图片");
        mTitle = findViewById(R.id.curriculum_image_title);
        mContent = findViewById(R.id.curriculum_image_content);
        setOnClickListener(findViewById(R.id.curriculum_image_next));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Besides the two typed texts, this passes fixed values in the order start expects: the
        // week's start and end as millisecond strings, "1,2,3,4,5", today as yyyy-MM-dd, then "0",
        // six "1" values and an empty string.
        RankingCoursesActivity.start(this, WeekUtil.getCurrentWeekStartMillisString(), WeekUtil.getCurrentWeekEndMillisString(),
                "1,2,3,4,5", TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd"),
                mTitle.getText().toString(), mContent.getText().toString(), "0", "1", "1", "1", "1", "1", "1", "");
    }
}
