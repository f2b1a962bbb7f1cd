/*
 * Shows a points report for a chosen period as three horizontal bar charts: points per day, points
 * per earning channel, and a ranking of people by points. initData sets the default week range,
 * styles each chart once and calls getData. The title bar's right button opens
 * IntegralScreeningActivity; on an OK result it stores the returned stime, etime and timeType and
 * calls getData again. getData posts one request, parses the reply into IntegralStatisticsBean and
 * hands each part to a show method, which replaces that chart's axis label formatter and data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.IntegralStatisticsBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Desc 积分统计
 */

public class IntegralStatisticsActivity extends AppActivity {
    /**
     * Daily totals chart; each bar's x value is its index in the day list passed to showBarChart,
     * and the axis formatter maps that index back to a date.
     */
    private HorizontalBarChart integralTotalChart;

    /**
     * Text with the period's point total; onError resets it to 0.
     */
    private AppCompatTextView integralTotal;

    /**
     * Per-channel chart; after padding in getData it normally holds one bar per code in
     * channelName.
     */
    private HorizontalBarChart integralChannelChart;

    /**
     * Ranking chart; its bars follow the order of the top list in the response.
     */
    private HorizontalBarChart integralTopChart;

    /**
     * Kept from initBarChart so showBarChart can reset the label count and formatter on every
     * load.
     */
    private XAxis mXAxis;

    /**
     * Kept from initChannelBarChart for showChannelBarChart.
     */
    private XAxis mChannelXAxis;

    /**
     * Kept from initTopBarChart for showTopBarChart.
     */
    private XAxis mTopXAxis;

    /**
     * Shows the current range as two slash-separated dates joined by " - ".
     */
    private AppCompatTextView integralCardTime;

    /**
     * Period kind, sent as pdata type. For 1 and 2, getData redraws the day list as this week or
     * this month. For 3, a custom range, getData also sends stime and etime. Any other value is
     * sent as is, and the server's day list is drawn unchanged.
     */
    private int timeType =1;
    /**
     * Range bounds as yyyy-MM-dd strings. They are always shown in integralCardTime but reach the
     * server only when timeType is 3.
     */
    private String stime;
    private String etime;

    /**
     * Launches this screen with no extras; all state starts from initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IntegralStatisticsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_statistics;

    }

    @Override
    protected void initView() {

        integralTotalChart = findViewById(R.id.integral_total_chart);

        integralTotal = findViewById(R.id.integral_total);

        integralChannelChart = findViewById(R.id.integral_channel_chart);

        integralTopChart = findViewById(R.id.integral_top_chart);

        integralCardTime = findViewById(R.id.integral_card_time);

        // The chart shows this text while it has no data, including after a show method or onError
        // sets null data.
        integralTotalChart.setNoDataText("暂无数据");

        integralChannelChart.setNoDataText("暂无数据");

        integralTopChart.setNoDataText("暂无数据");

    }

    @Override
    protected void initData() {
        //默认先显示一周
        stime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd");
        etime = DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd");
        // The init methods must run before getData because the show methods use the axis fields
        // they assign; otherwise mXAxis and the others would still be null.
        initBarChart();
        initChannelBarChart();
        initTopBarChart();

        // Only the separator changes, so a bound in yyyy-MM-dd form is displayed as yyyy/MM/dd.
        integralCardTime.setText(stime.replace("-", "/") + " - " + etime.replace("-", "/"));

        // The first load sends type 1, so stime and etime are not sent yet.
        getData(timeType);

    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        //跳转到筛选页面
        Intent intent = new Intent(IntegralStatisticsActivity.this, IntegralScreeningActivity.class);
        intent.putExtra("stime", stime);
        intent.putExtra("etime", etime);
        intent.putExtra("timeType", timeType);

        // The callback runs only when the screening page returns. Cancelling or returning no
        // Intent leaves the current range and charts untouched.
        startActivityForResult(intent,new BaseActivity.OnActivityCallback(){
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (resultCode == RESULT_OK&&data!=null){
                    stime = data.getStringExtra("stime");
                    etime = data.getStringExtra("etime");
                    // If the page omits timeType, it falls back to 1, the week view.
                    timeType = data.getIntExtra("timeType",1);
                    integralCardTime.setText(stime.replace("-", "/") +" - "+ etime.replace("-", "/"));
                    getData(timeType);
                }

            }
        });
    }

    /**
     * Lists every channel code the report knows. getData uses its order to append channels missing
     * from a response, and showChannelBarChart maps the same codes to labels.
     */
    String[] channelName = {
            "Buy_card"
            , "call"
            , "card_upgrade_point"
            , "comment_point"
            , "yueke"
            , "call_share"
    };

    //Buy_card 购卡
    //call 打卡
    //card_upgrade_point 卡升级
    //comment_point 评论
    //yueke 约课
    //call_share 分享
    private void getData(int time) {

        // Top-level form fields plus a nested pdata map holding the period. stime and etime are
        // added only for custom ranges.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Android", "Y");
        paramsMap.put("_token", MainApplication.getTOKEN(getActivity()));
        paramsMap.put("MCA", "tongji_creditCount");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", time);
        if (time == 3) {
            pdata.put("stime",stime);
            pdata.put("etime",etime);
        }
        paramsMap.put("pdata", pdata);


        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the views below can be touched directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramsMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // "200" draws all three charts, "199" is silently ignored, and any other code
                    // only shows the server's msg. In both of the last two cases the previous
                    // charts stay as they were.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // The whole response is parsed again into the bean; code and msg above
                            // were read only to pick the branch.
                            IntegralStatisticsBean integralStatisticsBean = GsonUtils.fromJson(s, IntegralStatisticsBean.class);
                            integralTotal.setText("期限内共产生 "+integralStatisticsBean.getTdata().getZongjifen()+" 分");
                            List<IntegralStatisticsBean.TdataBean.DayBean> dayBeanList =integralStatisticsBean.getTdata().getDay();
                            // Week and month views replace the server's sparse list with one entry
                            // per calendar day, so days without points still get a bar. Type 3
                            // keeps the server's list as is.
                            if (time==1){
                                dayBeanList = thisWeek(integralStatisticsBean);
                            }else if (time==2){
                                dayBeanList =thisMonth(integralStatisticsBean);
                            }

                            List<IntegralStatisticsBean.TdataBean.DayBean> dayBeanList1 = thisMonth(integralStatisticsBean);

                            //总积分
                            List<BarEntry> totalList = new ArrayList<>();

                            // Bar x values are list positions 0..n-1, which the axis formatter in
                            // showBarChart relies on.
                            for (int i = 0; i < dayBeanList.size(); i++) {
                                float total_credit = dayBeanList.get(i).getTotal_credit();
                                totalList.add(new BarEntry(i, total_credit));
                            }
                            showBarChart(totalList,dayBeanList ,integralStatisticsBean.getTdata().getMaxday());

                            // Once data is set, setFitBars pads the axis so the first and last
                            // bars are not cut in half.
                            integralTotalChart.setFitBars(true);
                            integralTotalChart.postInvalidate();

                            //渠道积分
                            List<BarEntry> channelList = new ArrayList<>();

                            for (IntegralStatisticsBean.TdataBean.QudaoBean qudao:integralStatisticsBean.getTdata().getQudao()){
                                String code1 = qudao.getCode();

                            }

                            // 补齐缺少的渠道，数值为0.01以便显示
                            if (integralStatisticsBean.getTdata().getQudao().size()<6){
                                List<String> asArrayList = ArrayUtils.asArrayList(channelName);
                                for (int i = 0; i < asArrayList.size(); i++) {
                                    String code1 = asArrayList.get(i);
                                    for (int j = 0; j < integralStatisticsBean.getTdata().getQudao().size(); j++) {
                                        IntegralStatisticsBean.TdataBean.QudaoBean qudaoBean = integralStatisticsBean.getTdata().getQudao().get(j);
                                        // Example: the server returns "call" and "yueke". At i = 1
                                        // "call" matches and is removed, and i-- makes the loop
                                        // re-check index 1, which now holds "card_upgrade_point".
                                        // That leaves four codes to append, for six bars in total.
                                        if (qudaoBean.getCode().equals(code1)){
                                            // Removing shifts later codes down by one, so without
                                            // i-- the code after each match would be skipped.
                                            asArrayList.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                                for (int i = 0; i < asArrayList.size(); i++) {
                                    integralStatisticsBean.getTdata().getQudao().add(new IntegralStatisticsBean.TdataBean.QudaoBean(asArrayList.get(i),0.01f));
                                }
                            }

                            // Indexes are taken after padding, so bar i matches qudao entry i,
                            // which the channel label formatter reads.
                            for (int i = 0; i < integralStatisticsBean.getTdata().getQudao().size(); i++) {
                                double total_credit = integralStatisticsBean.getTdata().getQudao().get(i).getTotal_credit();
                                channelList.add(new BarEntry(i, (float) total_credit));
                            }
                            showChannelBarChart(channelList,integralStatisticsBean.getTdata().getQudao(),integralStatisticsBean.getTdata().getMaxqudao());

                            integralChannelChart.setFitBars(true);
                            integralChannelChart.postInvalidate();


                            //积分排名
                            List<BarEntry> topList = new ArrayList<>();

                            // No padding here; an empty top list leads showTopBarChart to clear
                            // the chart.
                            for (int i = 0; i < integralStatisticsBean.getTdata().getTop().size(); i++) {
                                float total_credit = (float) integralStatisticsBean.getTdata().getTop().get(i).getTotal_credit();
                                topList.add(new BarEntry(i, total_credit));
                            }
                            showTopBarChart(topList,integralStatisticsBean.getTdata().getTop(),integralStatisticsBean.getTdata().getMaxtop());

                            integralTopChart.setFitBars(true);
                            integralTopChart.postInvalidate();

                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Any request or parsing failure clears all three charts and resets the
                        // total. The range fields are kept, so the next filter or reload can
                        // retry.
                        integralTotal.setText("期限内共产生 0 分");
                        //总积分
                        integralTotalChart.setData(null);
                        integralTotalChart.postInvalidate();

                        integralChannelChart.setData(null);
                        integralChannelChart.postInvalidate();

                        integralTopChart.setData(null);
                        integralTopChart.postInvalidate();
                    }
                });
    }

/**
 * Builds one DayBean for each day of the current calendar month, for example 30 for a 30-day
 * month, carrying the server's total for days that have one. It ignores stime and etime and always
 * uses the month containing today.
 */
private List<IntegralStatisticsBean.TdataBean.DayBean> thisMonth(IntegralStatisticsBean integralStatisticsBean){
    List<IntegralStatisticsBean.TdataBean.DayBean> dayBeanList = new ArrayList<>();

    Calendar instance = Calendar.getInstance();
    // Calendar months are zero-based, so the month from DateUitl is reduced by one; day 1 is used
    // so getActualMaximum measures this month.
    instance.set(DateUitl.getNowYear(),DateUitl.getNowMonth()-1,1);
    //返回该日历月日期的最大值
    int maximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH);

    // Each day is matched against every server entry, so the cost is days times entries.
    for (int i = 1; i <= maximum; i++) {
        instance.set(DateUitl.getNowYear(),DateUitl.getNowMonth()-1,i);
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving midnight values
        // that can be compared with the parsed server dates.
        long timestampToMilliseconds = TimeUtils.string2Millis(TimeUtils.millis2String(instance.getTime().getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
        IntegralStatisticsBean.TdataBean.DayBean bean = new IntegralStatisticsBean.TdataBean.DayBean();
        bean.setSdate(TimeUtils.millis2String(timestampToMilliseconds,"yyyy-MM-dd"));
        for (int j = 0; j < integralStatisticsBean.getTdata().getDay().size(); j++) {
            long milliseconds = TimeUtils.string2Millis(integralStatisticsBean.getTdata().getDay().get(j).getSdate(),"yyyy-MM-dd");
            float total_credit = integralStatisticsBean.getTdata().getDay().get(j).getTotal_credit();
            // Only exact day matches copy a total. If several entries share a date the last one
            // wins, and unmatched days keep the bean's default credit.
            if (timestampToMilliseconds==milliseconds){
                bean.setTotal_credit(total_credit);
            }
        }
        dayBeanList.add(bean);
    }
    return dayBeanList;
}

    /**
     * Same matching as thisMonth, but for the seven days of the current week starting on Sunday.
     */
    private List<IntegralStatisticsBean.TdataBean.DayBean> thisWeek(IntegralStatisticsBean integralStatisticsBean) {
        List<IntegralStatisticsBean.TdataBean.DayBean> dayBeanList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        //设置一个星期的第一天为星期天
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // With Sunday as the first day, setting DAY_OF_WEEK to 1 + i walks Sunday through Saturday
        // of the week containing today.
        for (int i = 0; i < 7; i++) {
            // 1 星期天,2 星期一... 7 星期六
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + i);
            // Strips the time of day in the same way as thisMonth, so equality with the server
            // dates works.
            long timestampToMilliseconds = TimeUtils.string2Millis(TimeUtils.millis2String(calendar.getTime().getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
            IntegralStatisticsBean.TdataBean.DayBean bean = new IntegralStatisticsBean.TdataBean.DayBean();
            bean.setSdate(TimeUtils.millis2String(timestampToMilliseconds,"yyyy-MM-dd"));
            for (int j = 0; j < integralStatisticsBean.getTdata().getDay().size(); j++) {
                long milliseconds = TimeUtils.string2Millis(integralStatisticsBean.getTdata().getDay().get(j).getSdate(),"yyyy-MM-dd");
                float total_credit = integralStatisticsBean.getTdata().getDay().get(j).getTotal_credit();
                if (timestampToMilliseconds==milliseconds){
                    bean.setTotal_credit(total_credit);
                }
            }
            dayBeanList.add(bean);
        }
        return dayBeanList;
    }


    /**
     * Same styling as the other two charts, except dragging is turned off for this one.
     */
    private void initChannelBarChart() {
        integralChannelChart.setBackgroundColor(Color.WHITE);
        integralChannelChart.setDrawGridBackground(false);
        integralChannelChart.setDrawBarShadow(false);

        integralChannelChart.setHighlightFullBarEnabled(false);

        // 禁止双击缩放
        integralChannelChart.setDoubleTapToZoomEnabled(false);
        // 能否拖动
        integralChannelChart.setDragEnabled(false);

        // x轴是否可以缩放
        integralChannelChart.setScaleXEnabled(false);
        //y轴是否可以缩放
        integralChannelChart.setScaleYEnabled(true);
        //能否进行缩放
        integralChannelChart.setScaleEnabled(true);

        // 不显示外边框
        integralChannelChart.setDrawBorders(false);
        // 禁用描述
        Description description = new Description();
        description.setEnabled(false);
        integralChannelChart.setDescription(description);

        integralChannelChart.animateY(1000, Easing.Linear);
        integralChannelChart.animateX(1000, Easing.Linear);

        integralChannelChart.setExtraBottomOffset(15f);
        integralChannelChart.setExtraLeftOffset(10f);

        // 设置XAxis底部的标签的位置
        mChannelXAxis = integralChannelChart.getXAxis();
        mChannelXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //只显示整数
        mChannelXAxis.setGranularity(1);
        // 设置Y左轴
        YAxis yAxisLeft = integralChannelChart.getAxisLeft();
        // 设置Y右轴
        YAxis yAxisRight = integralChannelChart.getAxisRight();
        //设置Y轴最小刻度,只显示整数
        yAxisRight.setGranularity(1f);
        mChannelXAxis.setDrawAxisLine(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisRight.setDrawAxisLine(false);
        // Only the right value axis stays enabled; it carries the dashed grid and the integer
        // granularity set above.
        yAxisLeft.setEnabled(false);
        //不画格子
        mChannelXAxis.setDrawGridLines(false);
        // 启用 - 虚线行参数（长线条，间隙）
        yAxisRight.enableGridDashedLine(10f, 10f, 0f);
        // 去掉比例条
        Legend legend = integralChannelChart.getLegend();
        legend.setEnabled(false);

    }


    /**
     * If there are no entries, it clears the chart and returns before the formatter is created.
     * This keeps the modulo below from dividing by zero, since the entries and qudaobean have the
     * same size.
     */
    private void showChannelBarChart(List<BarEntry> barEntries,List<IntegralStatisticsBean.TdataBean.QudaoBean> qudaobean,double maxday) {

        if (barEntries.size() <= 0) {
            integralChannelChart.setData(null);
            return;
        }

        // One label per channel, placed on integer positions because of the granularity of 1 set
        // in initChannelBarChart.
        mChannelXAxis.setLabelCount(qudaobean.size());

        mChannelXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The label index is the absolute value modulo the list size, so axis values
                // outside the bars wrap around instead of going out of range. For example, with 6
                // channels a value of 7 maps to index 1.
                int labelId = Math.abs((int) value) % qudaobean.size();
                String code = qudaobean.get(labelId).getCode();
                if ("Buy_card".equals(code)) {
                    return "购卡";
                }else if ("call".equals(code)){
                    return "打卡";
                }else if ("card_upgrade_point".equals(code)){
                    return "卡升级";
                }else if ("comment_point".equals(code)){
                    return "评论";
                }else if ("yueke".equals(code)){
                    return "约课";
                }else if ("call_share".equals(code)){
                    return "分享";
                }
                // Any code not listed in channelName still gets a bar, shown with this fallback
                // label.
                return "未知";
            }
        });

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setHighlightEnabled(false);//点击Bar线不变色
        barDataSet.setColor(ContextCompat.getColor(this, R.color.color_7ED1CB));
        BarData data = new BarData(barDataSet);
        // Bars take 0.7 of each one-unit slot, leaving 0.3 of a unit between neighbours.
        data.setBarWidth(0.7f/1);
        integralChannelChart.setData(data);
    }

    /**
     * Same styling as initBarChart, with dragging enabled.
     */
    private void initTopBarChart() {
        integralTopChart.setBackgroundColor(Color.WHITE);
        integralTopChart.setDrawGridBackground(false);
        integralTopChart.setDrawBarShadow(false);

        integralTopChart.setHighlightFullBarEnabled(false);

        // 禁止双击缩放
        integralTopChart.setDoubleTapToZoomEnabled(false);
        // 能否拖动
        integralTopChart.setDragEnabled(true);

        // x轴是否可以缩放
        integralTopChart.setScaleXEnabled(false);
        //y轴是否可以缩放
        integralTopChart.setScaleYEnabled(true);
        //能否进行缩放
        integralTopChart.setScaleEnabled(true);

        // 不显示外边框
        integralTopChart.setDrawBorders(false);
        // 禁用描述
        Description description = new Description();
        description.setEnabled(false);
        integralTopChart.setDescription(description);

        integralTopChart.animateY(1000, Easing.Linear);
        integralTopChart.animateX(1000, Easing.Linear);

        integralTopChart.setExtraBottomOffset(15f);
        integralTopChart.setExtraLeftOffset(10f);

        // 设置XAxis底部的标签的位置
        mTopXAxis = integralTopChart.getXAxis();
        mTopXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //只显示整数
        mTopXAxis.setGranularity(1);
        // 设置Y左轴
        YAxis yAxisLeft = integralTopChart.getAxisLeft();
        // 设置Y右轴
        YAxis yAxisRight = integralTopChart.getAxisRight();
        //设置Y轴最小刻度,只显示整数
        yAxisRight.setGranularity(1f);
        mTopXAxis.setDrawAxisLine(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisRight.setDrawAxisLine(false);
        yAxisLeft.setEnabled(false);
        //不画格子
        mTopXAxis.setDrawGridLines(false);
        // 启用 - 虚线行参数（长线条，间隙）
        yAxisRight.enableGridDashedLine(10f, 10f, 0f);
        // 去掉比例条
        Legend legend = integralTopChart.getLegend();
        legend.setEnabled(false);

    }


    /**
     * Returns early when the list is empty, which keeps the formatter's modulo away from a size of
     * zero. The label mapping wraps the same way as in the channel chart.
     */
    private void showTopBarChart(List<BarEntry> barEntries,List<IntegralStatisticsBean.TdataBean.TopBean> topBeans,double maxday) {

        if (barEntries.size() <= 0) {
            integralTopChart.setData(null);
            return;
        }

        mTopXAxis.setLabelCount(topBeans.size());

        mTopXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int labelId = Math.abs((int) value) % topBeans.size();
                String realname = topBeans.get(labelId).getRealname();
                // Names longer than five characters are cut to five plus "...", so "abcdefg"
                // becomes "abcde...".
                if (realname.length()>5){
                    realname = realname.substring(0,5)+"...";
                }
                return realname;
            }
        });

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(ContextCompat.getColor(this, R.color.color_7ED1CB));
        // Wrapping the single set in a list gives the same BarData as the single-set constructor
        // used by the other charts.
        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(barDataSet);
        BarData data = new BarData(iBarDataSets);
        data.setBarWidth(0.7f/1);
        integralTopChart.setData(data);
    }

    /**
     * Styles the daily totals chart once: no description or legend, a dashed right-axis grid, and
     * scaling only along the value axis.
     */
    private void initBarChart() {
        integralTotalChart.setBackgroundColor(Color.WHITE);
        integralTotalChart.setDrawGridBackground(false);
        integralTotalChart.setDrawBarShadow(false);

        integralTotalChart.setHighlightFullBarEnabled(false);

        // 禁止双击缩放
        integralTotalChart.setDoubleTapToZoomEnabled(false);
        // 能否拖动
        integralTotalChart.setDragEnabled(true);

        // x轴是否可以缩放
        integralTotalChart.setScaleXEnabled(false);
        //y轴是否可以缩放
        integralTotalChart.setScaleYEnabled(true);
        //能否进行缩放
        integralTotalChart.setScaleEnabled(true);

        // 不显示外边框
        integralTotalChart.setDrawBorders(false);
        // 禁用描述
        Description description = new Description();
        description.setEnabled(false);
        integralTotalChart.setDescription(description);

        integralTotalChart.animateY(1000, Easing.Linear);
        integralTotalChart.animateX(1000, Easing.Linear);

        integralTotalChart.setExtraBottomOffset(15f);
        integralTotalChart.setExtraLeftOffset(10f);

        // 设置XAxis底部的标签的位置
        mXAxis = integralTotalChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //只显示整数
        mXAxis.setGranularity(1);
        // 设置Y左轴
        YAxis yAxisLeft = integralTotalChart.getAxisLeft();
        // 设置Y右轴
        YAxis yAxisRight = integralTotalChart.getAxisRight();
        //设置Y轴最小刻度,只显示整数
        yAxisRight.setGranularity(1f);
        mXAxis.setDrawAxisLine(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisRight.setDrawAxisLine(false);
        yAxisLeft.setEnabled(false);
        //不画格子
        mXAxis.setDrawGridLines(false);
        // 启用 - 虚线行参数（长线条，间隙）
        yAxisRight.enableGridDashedLine(10f, 10f, 0f);
        // 去掉比例条
        Legend legend = integralTotalChart.getLegend();
        legend.setEnabled(false);

    }

    /**
     * Replaces the daily chart's data and labels. An empty list clears the chart before any
     * formatter is created.
     */
    private void showBarChart(List<BarEntry> barEntries,List<IntegralStatisticsBean.TdataBean.DayBean> dayBeanList,double maxday) {

        if (barEntries.size() <= 0) {
            integralTotalChart.setData(null);
            return;
        }

        mXAxis.setLabelCount(dayBeanList.size());

        mXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The index is wrapped the same way as in the channel labels, so each integer
                // position shows the yyyy-MM-dd date of its day entry.
                int labelId = Math.abs((int) value) % dayBeanList.size();
                return dayBeanList.get(labelId).getSdate();
            }
        });

        // The label is never shown, because the legend is disabled in initBarChart.
        BarDataSet barDataSet = new BarDataSet(barEntries, "出勤天数");
        barDataSet.setHighlightEnabled(false);//点击Bar线不变色
        barDataSet.setColor(ContextCompat.getColor(this, R.color.color_7ED1CB));
        BarData data = new BarData(barDataSet);
        data.setBarWidth(0.7f/1);
        integralTotalChart.setData(data);
    }


}
