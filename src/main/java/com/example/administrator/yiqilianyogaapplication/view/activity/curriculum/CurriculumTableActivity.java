/*
 * Shows the timetable for one date in two tabs, 团课 and 精品课, each a fragment created with the
 * starting date. selectDate holds the current date: it starts as today and is shown as the title.
 * Picking a date from the title changes it, and the new date is posted on the event bus with code
 * 1039. The copy button asks for a target date and then a copy mode, and posts course_copySyllabus
 * from selectDate to that date for the tab that was showing. The other two buttons open the week
 * timetable and the timetable image screens.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment.CurriculumTableGoodQualityFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment.CurriculumTableGroupCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CopyTableHintCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCalendarPopup;
import com.example.administrator.yiqilianyogaapplication.widget.PagerTabs;
import com.haibin.calendarview.Calendar;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程表：按课程类型和日期查看，复制课表，周课表，课表图片
 */
public class CurriculumTableActivity extends AppActivity {
    /**
     * TYPES[i] is the course_type sent when copying from tab i, and TITLES[i] names that tab.
     * Their order must match the order in which the fragments are added in initView.
     */
    private static final String[] TYPES = {"1", "5"};
    private static final String[] TITLES = {"团课", "精品课"};
    /**
     * Always in yyyy-MM-dd form; it is the source date of every copy.
     */
    public String selectDate;
    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curriculum_table;
    }

    @Override
    protected void initView() {
        selectDate = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd");
        setTitle(selectDate);
        BaseFragmentAdapter<UIFragment> adapter = new BaseFragmentAdapter<>(this);
        // Both fragments are built with today's date; later date changes are posted as an event
        // and not passed here.
        adapter.addFragment(CurriculumTableGroupCourseFragment.newInstance(selectDate));
        adapter.addFragment(CurriculumTableGoodQualityFragment.newInstance(selectDate));
        pager = findViewById(R.id.curriculum_table_vp);
        CommonTabLayout tab = findViewById(R.id.curriculum_table_tab);
        PagerTabs.join(tab, pager, adapter, TITLES);
        setOnClickListener(findViewById(R.id.curriculum_table_copy), findViewById(R.id.curriculum_table_week), findViewById(R.id.curriculum_table_image));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onTitleClick(TitleBar titleBar) {
        chooseDate(titleBar, calendar -> {
            selectDate = date(calendar);
            setTitle(selectDate);
            EventBusUtils.post(new EventMessage<>(1039, selectDate));
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.curriculum_table_copy) {
            // The tab index is read before the calendar opens, so the copy uses the tab that was
            // visible at click time.
            int type = pager.getCurrentItem();
            chooseDate(view, calendar -> {
                CopyTableHintCentrePopup popup = new CopyTableHintCentrePopup(this, TITLES[type], date(calendar));
                // The copy mode picked in the hint popup is sent as type, while TYPES[type]
                // supplies course_type.
                popup.setOnConfirmClickListener(copyType -> copy(TYPES[type], date(calendar), copyType));
                new XPopup.Builder(this).asCustom(popup).show();
            });
        } else if (view.getId() == R.id.curriculum_table_week) {
            WeekCurriculumTableActivity.start(this);
        } else if (view.getId() == R.id.curriculum_table_image) {
            startActivity(new Intent(this, CurriculumImageNoteActivity.class));
        }
    }

    private void chooseDate(View atView, CustomCalendarPopup.onCalendarChangeListener listener) {
        // Anchors a calendar popup to the given view; the listener receives the picked day.
        new XPopup.Builder(this).atView(atView).asCustom(new CustomCalendarPopup(this).setOnCalendarChangeListener(listener)).show();
    }

    private static String date(Calendar calendar) {
        // Zero-pads month and day, so month 3, day 7 gives year-03-07, matching the form of
        // selectDate.
        return String.format("%d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /** Copies the shown day's courses (of one type, or all types for copyType 2) to the date. */
    private void copy(String courseType, String toDate, int copyType) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "course_copySyllabus");
        Map<String, Object> pdata = new HashMap<>();
        // sdate is the date currently shown and tdate the picked target.
        pdata.put("sdate", selectDate);
        pdata.put("tdate", toDate);
        pdata.put("type", copyType);
        pdata.put("course_type", courseType);
        map.put("pdata", pdata);
        // Whatever the response code, its msg is shown; only a network failure shows the fixed
        // text.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg")), throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }
}
