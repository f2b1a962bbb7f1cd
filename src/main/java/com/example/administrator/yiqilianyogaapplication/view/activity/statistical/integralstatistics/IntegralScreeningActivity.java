/*
 * Shows a date-range filter screen and returns the chosen range to the caller. The caller's
 * timeType, stime and etime extras are read in initData to preselect week, current month or custom
 * and fill the two date fields. Changing the radio selection recomputes or clears the range, and
 * tapping a date field opens a year-month-day picker that writes back into that field. Save checks
 * that both fields are filled, then returns them with timeType under the same keys via
 * setResult(RESULT_OK) and finishes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间筛选
 */
public class IntegralScreeningActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener {
    /*时间筛选*/
    private LinearLayout enrollmentLayout;
    //定义开始时间
    private TextView expendCardStartTime;
    //定义结束时间
    private TextView expendCardEndTime;
    //定义单选组件
    private RadioGroup expendCardRadioGroup;
    //定义按周、本月、自定义筛选
    private RadioButton expendCardWeek, expendCardCurrentMonth, expendCardCustom;
    //筛选底部布局
    private LinearLayout screeningBottom;
    //重置
    private Button expendCardScreeningReset;
    //保存筛选
    private Button expendCardScreeningSave;
    //定义接收传递过来的值
    private int timeType = 1;

    /**
     * 启动当前Activity
     */

    public static void start(Context from) {
        // Passes no extras, so initData falls back to timeType 1 and computes the current week.
        from.startActivity(new Intent(from, IntegralScreeningActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_screening;
    }

    @Override
    protected void initView() {

        enrollmentLayout = (LinearLayout) findViewById(R.id.enrollment_layout);
        expendCardStartTime = (TextView) findViewById(R.id.expend_card_start_time);
        expendCardEndTime = (TextView) findViewById(R.id.expend_card_end_time);
        expendCardRadioGroup = (RadioGroup) findViewById(R.id.expend_card_radio_group);
        expendCardWeek = (RadioButton) findViewById(R.id.expend_card_week);
        expendCardCurrentMonth = (RadioButton) findViewById(R.id.expend_card_current_month);
        expendCardCustom = (RadioButton) findViewById(R.id.expend_card_custom);
        screeningBottom = (LinearLayout) findViewById(R.id.screening_bottom);
        expendCardScreeningReset = (Button) findViewById(R.id.expend_card_screening_reset);
        expendCardScreeningSave = (Button) findViewById(R.id.expend_card_screening_save);

        // Only these four views are routed to onClick; the radio buttons are handled by
        // onCheckedChanged instead.
        setOnClickListener(expendCardScreeningSave, expendCardScreeningReset, expendCardStartTime, expendCardEndTime);
    }

    @Override
    protected void initData() {
        // Types 2 and 3 restore the passed stime and etime as given, while type 1 ignores them and
        // recomputes the current week.
        timeType = getInt("timeType", 1);
        String stime = getString("stime");
        String etime = getString("etime");
        if (timeType == 1) {
            expendCardWeek.setChecked(true);
            expendCardStartTime.setEnabled(false);
            expendCardEndTime.setEnabled(false);
            expendCardStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
            expendCardEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
        } else if (timeType == 2) {
            expendCardStartTime.setText(stime);
            expendCardEndTime.setText(etime);
            expendCardCurrentMonth.setChecked(true);
            expendCardStartTime.setEnabled(false);
            expendCardEndTime.setEnabled(false);
        } else if (timeType == 3) {
            // Custom leaves the date fields enabled, so taps can still reach setTime; the preset
            // branches disable them to lock the computed range.
            expendCardCustom.setChecked(true);
            expendCardStartTime.setText(stime);
            expendCardEndTime.setText(etime);
        }
        // Attached only after the initial setChecked so that restoring the saved selection does
        // not fire onCheckedChanged. Otherwise custom would blank the restored dates, and month
        // would replace the passed dates with freshly computed ones.
        expendCardRadioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each preset sets timeType, fills both fields and locks them. Custom unlocks them and
        // blanks them, so the user must pick both dates before save passes validation.
        switch (id) {
            case R.id.expend_card_week:
                timeType = 1;
                expendCardStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
                expendCardEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
                expendCardStartTime.setEnabled(false);
                expendCardEndTime.setEnabled(false);
                break;
            case R.id.expend_card_current_month:
                timeType = 2;
                // Here the month range is always computed from today, unlike initData, which shows
                // the strings it was handed for type 2.
                expendCardStartTime.setText(DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "yyyy-MM-dd"));
                expendCardEndTime.setText(DateUitl.formatDate(DateUitl.getMonthStop().getTime(), "yyyy-MM-dd"));
                expendCardStartTime.setEnabled(false);
                expendCardEndTime.setEnabled(false);
                break;
            case R.id.expend_card_custom:
                timeType = 3;
                expendCardStartTime.setEnabled(true);
                expendCardEndTime.setEnabled(true);
                expendCardStartTime.setText("");
                expendCardEndTime.setText("");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Save is blocked with a toast while either field is empty; this can only happen in custom
        // mode, because the presets always fill both fields.
        if (v == expendCardScreeningSave) {
            if (StringUtil.isEmpty(expendCardStartTime.getText().toString())) {
                toast("请选择开始时间");
            } else if (StringUtil.isEmpty(expendCardEndTime.getText().toString())) {
                toast("请选择结束时间");
            } else {
                Intent intent = new Intent();
                intent.putExtra("stime", expendCardStartTime.getText().toString());
                intent.putExtra("etime", expendCardEndTime.getText().toString());
                // Uses the same keys initData reads, so the caller can pass these values back in
                // to reopen the screen in the same state.
                intent.putExtra("timeType", timeType);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (v == expendCardScreeningReset) {
            //重置
            expendCardWeek.setChecked(true);
            // If week was not already checked, the setChecked above fires onCheckedChanged, which
            // sets timeType to 1 and fills the fields. These lines repeat that work so the week
            // range is shown even when week was already checked and no callback fires.
            expendCardStartTime.setEnabled(false);
            expendCardEndTime.setEnabled(false);
            expendCardStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
            expendCardEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));
        } else if (v == expendCardStartTime) {
            // The first argument tells the picker callback which field it is editing: 1 for start,
            // 2 for end, which gets the order check.
            setTime(1, expendCardStartTime);
        } else if (v == expendCardEndTime) {
            setTime(2, expendCardEndTime);
        }
    }

    //定义时间选择器
    private void setTime(final int type, TextView _v) {
        //定义日历
        Calendar calendar = Calendar.getInstance();
        //回带
        if (!StringUtil.isEmpty(_v.getText().toString())) {
            // Keeps only the text before the first space and splits it on '-', expecting
            // yyyy-MM-dd. The month is reduced by one because Calendar months are zero-based, so
            // "…-03-…" sets index 2. When the field is empty, the calendar keeps the current date.
            String date = _v.getText().toString().split(" ")[0].toString();
            String[] str = date.split("-");
            calendar.set(
                    Integer.parseInt(str[0]),
                    Integer.parseInt(str[1]) - 1,
                    Integer.parseInt(str[2])
            );
        }
        // The picked date is formatted as yyyy-MM-dd, the same pattern the presets use, so the
        // value can be parsed again by the split above and by formatMillisecond.
        TimePickerView pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String str = simpleDateFormat.format(date);
                if (type == 1) {
                    expendCardStartTime.setText(str);
                } else {
                    // An end date cannot be accepted until a start exists, because the comparison
                    // below needs a start value.
                    if (StringUtil.isEmpty(expendCardStartTime.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    long start = DateUitl.formatMillisecond(expendCardStartTime.getText().toString());
                    long end = DateUitl.formatMillisecond(str);
                    // The two days are compared as millisecond values, so an end on the same day
                    // as the start passes and is written. An earlier end is rejected and the field
                    // keeps its old text.
                    if (end < start) {
                        toast("结束时间不能小于开始时间");
                    } else {
                        expendCardEndTime.setText(str);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setDividerColor(0xFF888888)//设置分割线的颜色
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)//起始终止年月日设定
                .setOutSideColor(0x00FFFFFF)//设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Opens the picker on the field's current date when it has one, otherwise on today.
        pvCustomLunar.setDate(calendar);
        pvCustomLunar.show();
    }

}
