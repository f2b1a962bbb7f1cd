/*
 * Shows, for each coach, a horizontal grouped bar chart of class counts and attendance days for a
 * period the user picks with four radio buttons. initView binds the views, makes this activity the
 * radio group's listener and configures the chart once in initBarChart; initData then loads the
 * first period. getData posts the period type to the statistics endpoint and turns each returned
 * item into a pair of bar entries at the same index. showBarChart builds two colored data sets
 * from those entries, sizes the axes and groups the bars. The axis and legend fields are captured
 * in initBarChart and reused by every later showBarChart call, so initBarChart must run before any
 * response arrives.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.coachchart;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CoachChartBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 助教图表
 */

public class CoachChartActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener{
    private RadioGroup mExpendCardRadioGroup;
    private RadioButton mExpendCardWeek;
    private RadioButton mExpendCardLastWeek;
    private RadioButton mExpendCardMonth;
    private RadioButton mExpendCardLastMonth;
    private HorizontalBarChart mCoachChart;
    /**
     * Axis and legend handles taken from the chart in initBarChart; each showBarChart call resets
     * their maxima, label count and formatter.
     */
    private XAxis mXAxis;
    private YAxis mLeftAxis;
    private Legend mLegend;
    private YAxis mRightAxis;
    private LimitLine mLimitLine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_chart;
    }

    @Override
    protected void initView() {
        mExpendCardRadioGroup = (RadioGroup) findViewById(R.id.expend_card_radio_group);
        mExpendCardWeek = (RadioButton) findViewById(R.id.expend_card_week);
        mExpendCardLastWeek = (RadioButton) findViewById(R.id.expend_card_last_week);
        mExpendCardMonth = (RadioButton) findViewById(R.id.expend_card_month);
        mExpendCardLastMonth = (RadioButton) findViewById(R.id.expend_card_last_month);
        mCoachChart = (HorizontalBarChart) findViewById(R.id.coach_chart);
        // Later changes of the checked button reload the chart through onCheckedChanged; the first
        // load comes from initData.
        mExpendCardRadioGroup.setOnCheckedChangeListener(this);
        initBarChart();
    }

    private void initBarChart() {
        // Shown whenever the chart's data is null, which getData and showBarChart set when there
        // is nothing to plot.
        mCoachChart.setNoDataText("暂无数据");
        mCoachChart.setBackgroundColor(Color.WHITE);
        //是否在柱状图上添加边框
        mCoachChart.setDrawBorders(false);
        mCoachChart.setDrawGridBackground(false);
        mCoachChart.setDrawBarShadow(false);//每一个BarEntry的交错阴影
        mCoachChart.setHighlightFullBarEnabled(false);
        //双击缩放
        mCoachChart.setDoubleTapToZoomEnabled(false);
        mCoachChart.setDragEnabled(true);//启用图表拖拽事件
        mCoachChart.setScaleXEnabled(false);//X轴缩放
        mCoachChart.setScaleYEnabled(true);//Y轴缩放
        mCoachChart.setScaleEnabled(true);
        Description description = new Description();
        description.setEnabled(false);
        mCoachChart.setDescription(description);
        mCoachChart.animateY(1000, Easing.Linear);//设置动画
        mCoachChart.animateX(1000, Easing.Linear);//设置X轴动画
        mCoachChart.setExtraBottomOffset(15f);//类似于 padding
        mCoachChart.setExtraLeftOffset(10f);
        mXAxis = mCoachChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 from a minimum of 0 gives one label slot per coach; centering puts each
        // label between i and i + 1, which is where groupBars draws group i.
        mXAxis.setGranularity(1f);
        mXAxis.setAxisMinimum(0f);//设置x轴的最小值
        mXAxis.setCenterAxisLabels(true);//设置标签居中
        mLeftAxis = mCoachChart.getAxisLeft();
        mRightAxis = mCoachChart.getAxisRight();
        // The value axis starts at 0; its maximum is set on every load in showBarChart from the
        // server's maxnum.
        mRightAxis.setGranularity(1f);
        mRightAxis.setAxisMinimum(0f);
        mLeftAxis.setAxisMinimum(0f);
        //不绘制坐标轴线
        mXAxis.setDrawAxisLine(false);
        mLeftAxis.setDrawAxisLine(false);
        mRightAxis.setDrawAxisLine(false);
        // The left value axis is hidden, so only the right axis draws value labels and the dashed
        // grid.
        mLeftAxis.setEnabled(false);
        //不绘制每个格子
        mXAxis.setDrawGridLines(false);
        // Dashed grid lines use 10-unit dashes, 10-unit gaps and no phase offset.
        mRightAxis.enableGridDashedLine(10f, 10f, 0f);
        mLegend = mCoachChart.getLegend();
        //图例的类型，圆形、正方形
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(12f);//图例形状大小
        //图例文字大小
        mLegend.setTextSize(11f);
        //图例显示位置
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
    }

    @Override
    protected void initData() {
       // Type 1 is the same value the "this week" button sends, so the first load shows that
       // period.
       getData(1);
    }

    /**
     * Sends the period as pdata.type; onCheckedChanged uses 1 for this week, 2 for this month, 3
     * for last week and 4 for last month. A failed request only prints its stack trace.
     */
    private void getData(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "tongji_coachChart");
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        params.put("pdata", data);

        // The request is an encrypted form post whose result is delivered on the main thread and
        // bound to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    // tdata is parsed into CoachChartBean only when code is 200.
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");

                    switch (code) {
                        case "200":
                            CoachChartBean bean = GsonUtils.fromJson(tdata, CoachChartBean.class);
                            // An empty list clears the chart so it shows its no-data text;
                            // postInvalidate forces the redraw.
                            if (bean.getList().size() <= 0){
                                mCoachChart.setData(null);
                                mCoachChart.postInvalidate();
                                return;
                            }
                            List<BarEntry> courseEntries = new ArrayList<>();
                            List<BarEntry> coachEntries = new ArrayList<>();
                            List<CoachChartBean.ListBean> dataBeanList = bean.getList();

                            int maxCourseNum = 0;
                            int maxCoachNum = 0;
                            // Both entries take the list index i as x, so a coach's two bars line
                            // up; three coaches give x = 0, 1, 2 in both lists before groupBars
                            // shifts them.
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                int course_num = dataBeanList.get(i).getCourse_num();
                                int coach_num = dataBeanList.get(i).getCoach_num();
                                maxCourseNum = Math.max(course_num,maxCourseNum);
                                maxCoachNum = Math.max(coach_num,maxCoachNum);

                                courseEntries.add(new BarEntry(i, dataBeanList.get(i).getCourse_num()));
                                coachEntries.add(new BarEntry(i, dataBeanList.get(i).getCoach_num()));
                            }
                            // The server's maxnum, not the maxima from the loop, sets the top of
                            // the value axis.
                            showBarChart(courseEntries,coachEntries, dataBeanList,bean.getMaxnum());
                            mCoachChart.invalidate();
                            break;
                        case "199":

                            break;
                        // Any code other than 200 or 199 shows the server's msg as a toast.
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Builds the two data sets and fits the axes to the coach list; maxNum is the value-axis top
     * before headroom is added.
     */
    private void showBarChart(List<BarEntry> courseEntries, List<BarEntry> coachEntries, List<CoachChartBean.ListBean> dataBeanList, int maxNum) {
        // With both entry lists empty, the chart is cleared and falls back to its no-data text.
        if (courseEntries.size() <= 0 && coachEntries.size() <= 0){
            mCoachChart.setData(null);
            return;
        }

        // The label strings become the legend entries, and each set gets its own color resource.
        BarDataSet coachSet = new BarDataSet(coachEntries,"出勤天数");
        coachSet.setDrawValues(false);
        coachSet.setHighlightEnabled(false);
        coachSet.setColor(ContextCompat.getColor(this,R.color.color_7ED1CB));
        BarDataSet courseSet = new BarDataSet(courseEntries,"上课次数");
        courseSet.setDrawValues(false);
        courseSet.setHighlightEnabled(false);
        courseSet.setColor(ContextCompat.getColor(this, R.color.color_FF7F61));

        // The course set is added first, so inside each group the course bar comes before the
        // attendance bar.
        BarData data = new BarData();
        data.addDataSet(courseSet);
        data.addDataSet(coachSet);

        // The category axis spans 0 to the number of coaches, one unit per group.
        mXAxis.setAxisMaximum(dataBeanList.size()); //设置X轴的大小
        //设置Y轴的大小
        mLeftAxis.setAxisMaximum(maxNum + 5);
        // Both value axes get five units of headroom: a maxnum of 12 gives axes ending at 17.
        mRightAxis.setAxisMaximum(maxNum + 5);
        // One label is requested per coach.
        mXAxis.setLabelCount(dataBeanList.size());//设置x轴的数据
        //设置x坐标轴的格式
        mXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The axis value is cast to int, made non-negative and reduced modulo the list
                // size, so the index stays in range: with three coaches, 1.5 gives index 1 and 3.0
                // wraps to 0. Each load installs a new formatter over that load's list.
                return dataBeanList.get((int) Math.abs(value) % dataBeanList.size()).getCoach_name();
            }
        });
        //设置柱的宽度
        data.setBarWidth(0.7f / 2);
        // A bar width of 0.35, no bar space and a group space of 0.3 make each group (0.35 + 0) ×
        // 2 + 0.3 = 1.0 unit wide. groupBars starting at 0 therefore puts group i at x = i, and n
        // groups exactly fill the 0..n axis set above.
        mCoachChart.setData(data);
        //两组柱子分组显示
        data.groupBars(0f, 0.3f, 0f);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button to its period type; any other checked id triggers no request.
        if (checkedId == R.id.expend_card_week) {
            getData(1);
        } else if (checkedId == R.id.expend_card_last_week) {
            getData(3);
        } else if (checkedId == R.id.expend_card_month) {
            getData(2);
        } else if (checkedId == R.id.expend_card_last_month) {
            getData(4);
        }
    }
}
