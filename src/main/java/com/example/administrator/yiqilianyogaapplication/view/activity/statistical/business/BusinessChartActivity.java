/*
 * Displays a horizontal grouped bar chart of scheduled course counts and attendee counts for each
 * day of this week or last week. initView binds the views and styles the chart through
 * initBarChart, and then registers the radio group listener; initData then requests this week.
 * getData posts the request and, on code 200, builds a Sunday-to-Saturday list with thisWeek or
 * lastWeek. It converts that list into two BarEntry lists for showBarChart, which reuses the axis
 * objects saved during setup. Each radio selection calls getData again with type 1 or 3.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.BusinessChartBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Serves as its own radio group listener, so onCheckedChanged is the only path that reloads the
 * chart after the first load.
 */
public class BusinessChartActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener {

    private HorizontalBarChart mBusinessChart;
    private RadioGroup mExpendCardRadioGroup;
    private RadioButton mExpendCardWeek;
    private RadioButton mExpendCardLastWeek;
    /**
     * initBarChart stores these axis and limit references once, and showBarChart changes their
     * ranges and labels again on every successful response.
     */
    private YAxis mLeftAxis;
    private LimitLine mLimitLine;
    private YAxis mRightAxis;
    private XAxis mXAxis;
    private Legend mLegend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_chart;
    }

    @Override
    protected void initView() {
        mBusinessChart = (HorizontalBarChart) findViewById(R.id.business_chart);
        mExpendCardRadioGroup = (RadioGroup) findViewById(R.id.expend_card_radio_group);
        mExpendCardWeek = (RadioButton) findViewById(R.id.expend_card_week);
        mExpendCardLastWeek = (RadioButton) findViewById(R.id.expend_card_last_week);
        mBusinessChart.setDrawBorders(false);
        Description pcDescription = new Description();
        pcDescription.setEnabled(false);
        mBusinessChart.setDescription(pcDescription);
        // Styling happens before the listener is registered, so a radio change can only reach
        // showBarChart after the axis fields have been set.
        initBarChart();
        mExpendCardRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initBarChart() {
        mBusinessChart.setNoDataText("暂无数据");
        mBusinessChart.setBackgroundColor(Color.WHITE);
        mBusinessChart.setDrawGridBackground(false);
        mBusinessChart.setDrawBarShadow(false);
        mBusinessChart.setHighlightFullBarEnabled(false);
        mBusinessChart.setDoubleTapToZoomEnabled(false);
        mBusinessChart.setDragEnabled(true);
        mBusinessChart.setScaleXEnabled(false);
        mBusinessChart.setScaleYEnabled(true);
        //设置能够缩放
        mBusinessChart.setScaleEnabled(true);
        mBusinessChart.setDrawBorders(false);

        Description pcDescription = new Description();
        pcDescription.setEnabled(false);
        mBusinessChart.setDescription(pcDescription);
        mBusinessChart.animateY(1000, Easing.Linear);
        mBusinessChart.animateX(1000, Easing.Linear);
        mBusinessChart.setExtraBottomOffset(15f);
        mBusinessChart.setExtraLeftOffset(10f);
        mXAxis = mBusinessChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 and a minimum of 0 give one x slot per day, [i, i+1). Centred labels
        // place each date in the middle of its slot, where groupBars puts that day's pair of bars.
        mXAxis.setGranularity(1f);
        mXAxis.setAxisMinimum(0);
        mXAxis.setCenterAxisLabels(true);
        mLeftAxis = mBusinessChart.getAxisLeft();
        mRightAxis = mBusinessChart.getAxisRight();
        //设置y轴刻度为1时，不出现小数间隔
        mRightAxis.setGranularity(1f);
        mRightAxis.setAxisMinimum(0);
        mLeftAxis.setAxisMinimum(0);
        mXAxis.setDrawAxisLine(false);
        mLeftAxis.setDrawAxisLine(false);
        mRightAxis.setDrawAxisLine(false);
        // Only the right axis draws value labels and dashed grid lines; the left axis is hidden
        // but still gets the same maximum in showBarChart.
        mLeftAxis.setEnabled(false);
        mXAxis.setDrawGridLines(false);
        mRightAxis.enableGridDashedLine(10f, 10f, 0f);
        //设置图例
        mLegend = mBusinessChart.getLegend();
        //设置窗体样式
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        //设置显示大小
        mLegend.setFormSize(12f);
        //设置字体大小
        mLegend.setTextSize(11f);
        //设置窗体位置
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
    }

    @Override
    protected void initData() {
        // The first load asks for this week.
        getData(1);
    }

    private void getData(int type) {
        Map<String, Object> params = new HashMap<>();
        // The method name goes in "MCA", and the week selector is nested under "pdata" as {"type":
        // 1} for this week or {"type": 3} for last week.
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "tongji_businessChart");
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        params.put("pdata", map);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // Code 199 neither shows a message nor changes the chart, so the last
                        // chart stays on screen.
                        case "199":
                            break;
                        case "200":
                            BusinessChartBean businessChartBean = GsonUtils.fromJson(tdata, BusinessChartBean.class);
                            List<BarEntry> list_course = new ArrayList<>();
                            List<BarEntry> list_shangke = new ArrayList<>();
                            List<BusinessChartBean.ListBean> list;
                            // The week is chosen from the type that was sent, so the response
                            // is mapped onto the dates it was requested for.
                            if (type == 1) {
                                list = thisWeek(businessChartBean);
                            } else {
                                list = lastWeek(businessChartBean);
                            }
                            for (int i = 0; i < list.size(); i++) {
                                int course_num = list.get(i).getCourse_num();
                                int studs = list.get(i).getShangke_num();
                                // Each count is clamped to at least 0.01, so a day with 0 courses
                                // becomes 0.01 and a day with 3 stays 3.0. The index i becomes the
                                // x slot of that day.
                                list_course.add(new BarEntry(i, Math.max(0.01f, Float.parseFloat(course_num + ""))));
                                list_shangke.add(new BarEntry(i, Math.max(0.01f, Float.parseFloat(studs + ""))));
                            }
                            // maxNum from the response, not the largest count drawn, sets the
                            // value axis range.
                            showBarChart(list_course, list_shangke, list, businessChartBean.getMaxnum());
                            mBusinessChart.postInvalidate();
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络请求失败"));
    }

    //    本周
    private List<BusinessChartBean.ListBean> thisWeek(BusinessChartBean businessChartBean) {
        List<BusinessChartBean.ListBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // With Sunday as the first day, setting DAY_OF_WEEK to SUNDAY + i for i = 0..6 walks
        // Sunday to Saturday of the week that holds today.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + i);
            // Formatting to yyyy-MM-dd and parsing back removes the time of day, so time is that
            // day's midnight. The server's sdate1 is parsed with the same pattern, which lets the
            // two be compared with ==.
            long time = TimeUtils.string2Millis(TimeUtils.millis2String(calendar.getTime().getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
            BusinessChartBean.ListBean listBean = new BusinessChartBean.ListBean();
            listBean.setSdate1(TimeUtils.millis2String(time, "yyyy-MM-dd"));
            // Every server entry is checked against this day. If several share the date, the last
            // one's counts win; a day with no match keeps whatever counts a new ListBean holds.
            for (int j = 0; j < businessChartBean.getList().size(); j++) {
                long time1 = TimeUtils.string2Millis(businessChartBean.getList().get(j).getSdate1(), "yyyy-MM-dd");
                int course_num = businessChartBean.getList().get(j).getCourse_num();
                int shangke_num = businessChartBean.getList().get(j).getShangke_num();
                if (time == time1) {
                    listBean.setCourse_num(course_num);
                    listBean.setShangke_num(shangke_num);
                }
            }
            list.add(listBean);
        }
        return list;
    }

    //    上周
    private List<BusinessChartBean.ListBean> lastWeek(BusinessChartBean businessChartBean) {
        List<BusinessChartBean.ListBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // Stepping back seven days first moves the calendar into the previous week, so the same
        // walk yields the previous Sunday to Saturday.
        calendar.add(Calendar.DATE, -7);
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + i);
            long time = TimeUtils.string2Millis(TimeUtils.millis2String(calendar.getTime().getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
            BusinessChartBean.ListBean listBean = new BusinessChartBean.ListBean();
            listBean.setSdate1(TimeUtils.millis2String(time, "yyyy-MM-dd"));
            // Matching works as in thisWeek: a date match copies the counts, and unmatched days
            // keep the new bean's counts.
            for (int j = 0; j < businessChartBean.getList().size(); j++) {
                long time1 = TimeUtils.string2Millis(businessChartBean.getList().get(j).getSdate1(), "yyyy-MM-dd");
                int course_num = businessChartBean.getList().get(j).getCourse_num();
                int shangke_num = businessChartBean.getList().get(j).getShangke_num();
                if (time == time1) {
                    listBean.setCourse_num(course_num);
                    listBean.setShangke_num(shangke_num);
                }
            }
            list.add(listBean);
        }
        return list;
    }

    private void showBarChart(List<BarEntry> list_course, List<BarEntry> list_shangke, List<BusinessChartBean.ListBean> dataBeanList, int maxNum) {
        // The list is cleared only when both entry lists are empty, which lets the chart fall back
        // to its no-data text.
        if (list_course.size() <= 0 && list_shangke.size() <= 0) {
            mBusinessChart.setData(null);
            return;
        }
        // create 2 dataSet
        BarDataSet set1;
        set1 = new BarDataSet(list_course, "排课数量");
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);
        set1.setColor(ContextCompat.getColor(this, R.color.color_7ED1CB));

        BarDataSet set2;
        set2 = new BarDataSet(list_shangke, "上课人数");
        set2.setDrawValues(false);
        set2.setHighlightEnabled(false);
        set2.setColor(ContextCompat.getColor(this, R.color.color_FF7F61));
        // The attendee set is added before the course set, so within each day's group the attendee
        // bar is placed first.
        BarData data = new BarData(set2);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        data.addDataSet(set1);


        // Seven days give an x range of 0 to 7, which matches seven groups of width 1 starting at
        // 0.
        mXAxis.setAxisMaximum(dataBeanList.size());
        // Adding 5 to maxNum leaves headroom above the tallest expected bar; for example, maxNum
        // 20 gives an axis up to 25.
        mLeftAxis.setAxisMaximum(maxNum + 5f);
        mRightAxis.setAxisMaximum(maxNum + 5f);
        mXAxis.setLabelCount(dataBeanList.size());
        mXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The axis value is truncated to a list index. The modulo keeps the final boundary
                // value in range, so 7 maps back to index 0 for a 7-day list.
                int index = (int) Math.abs(value);
                return dataBeanList.get(index % dataBeanList.size()).getSdate1();
            }
        });

        // Two bars of 0.35 with no bar space and a group space of 0.3 give a group width of 2 ×
        // 0.35 + 0.3 = 1.0, exactly one x slot per day.
        data.setBarWidth(0.7f / 2);
        mBusinessChart.setData(data);
        // Grouping runs after the width is set and the data is attached, starting at x = 0 so that
        // day i fills [i, i+1).
        data.groupBars(0f, 0.3f, 0f);
    }

    /**
     * Starts this screen from any Context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BusinessChartActivity.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The this-week button requests type 1 and the last-week button requests type 3; any other
        // checked id is ignored.
        switch (i) {
            case R.id.expend_card_week:
                getData(1);
                break;
            case R.id.expend_card_last_week:
                getData(3);
                break;
            default:
                break;
        }
    }
}
