/*
 * Shows card-consumption statistics for a date range on two pager pages, by coach and by course.
 * initData sets the default range to the current week and passes it to both fragments when
 * creating them. After that, each date picked in onClick updates the tapped label, recomputes
 * stime and etime from both labels, and broadcasts them through the event bus.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.PagerTabs;

import java.util.Calendar;

/**
 * 耗卡统计：按教练、按课程两页，选定的时间段以 1038 事件发给两页
 */
public class ExpendCardStatisticalActivity extends AppActivity {
    /**
     * Public; mirrors the two labels as yyyy-MM-dd text after each change.
     */
    public String stime;
    public String etime;
    private TextView startTime;
    private TextView endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expend_card_statistical;
    }

    @Override
    protected void initView() {
        startTime = findViewById(R.id.expend_card_start_time);
        endTime = findViewById(R.id.expend_card_end_time);
        // Only these two TextViews are registered, so onClick can cast its view to TextView.
        setOnClickListener(startTime, endTime);
    }

    @Override
    protected void initData() {
        //默认本周
        stime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        etime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");
        startTime.setText(stime);
        endTime.setText(etime);

        CommonTabLayout tab = findViewById(R.id.expend_card_tab);
        ViewPager vp = findViewById(R.id.expend_card_vp);
        BaseFragmentAdapter<UIFragment> adapter = new BaseFragmentAdapter<>(this);
        adapter.addFragment(ExpaendCardCoachFragment.newInstance(stime, etime, false));
        adapter.addFragment(ExpaendCardCourseFragment.newInstance(stime, etime, false));
        PagerTabs.join(tab, vp, adapter, "按教练", "按课程");
    }

    @Override
    public void onClick(View view) {
        TextView tv = (TextView) view;
        // The label holds yyyy-MM-dd, so splitting on '-' gives year, month and day. The month is
        // reduced by one because Calendar months count from 0, so month 3 becomes index 2.
        String[] date = tv.getText().toString().split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        // Per setType, the picker shows year, month and day columns only. Its callback writes the
        // chosen date into whichever label was tapped.
        TimePickerView picker = new TimePickerBuilder(this, (d, v) -> {
            tv.setText(DateUitl.formatDate(d, "yyyy-MM-dd"));
            // Both ends are read back from the labels, so the event carries the full range and not
            // just the end that changed.
            stime = startTime.getText().toString();
            etime = endTime.getText().toString();
            EventBusUtils.post(new EventMessage<>(1038, new String[]{stime, etime}));
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择")
                .build();
        picker.setDate(calendar);
        picker.show();
    }
}
