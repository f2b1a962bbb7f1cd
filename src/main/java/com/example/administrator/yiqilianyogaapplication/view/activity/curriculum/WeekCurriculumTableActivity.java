/*
 * Shows one week of courses as a scrollable timetable: the current week's date range is worked out
 * first, and the previous and next buttons shift it by one week. Each range change posts the range
 * to the server. On success, the reply's rows of per-day cells are split into eight column lists,
 * one time column and seven day columns. Those lists are fed to a table with a custom cell drawer
 * and a gradient background format. startTime and endTime hold the shown range between clicks, and
 * initView must run before initData or onClick because both use the views it binds.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.utils.DrawUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.RankingCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.WeekUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomSmartTable;
import com.example.administrator.yiqilianyogaapplication.widget.table.TitleDarwFormat;
import com.hjq.shape.view.ShapeTextView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能：周课表
 */
public class WeekCurriculumTableActivity extends AppActivity {

    /**
     * Hidden when the server returns no rows and shown, with mEmptyLayout hidden, when there is at
     * least one.
     */
    private CustomSmartTable mTable;
    private View mEmptyLayout;

    /**
     * Bounds of the shown week; onClick parses them back with the "yyyy-MM-dd" pattern, so the
     * strings WeekUtil returns must use that format or each week step starts from a wrong time.
     */
    private String startTime, endTime;
    private ShapeTextView lastWeekBtn, nextWeekBtn ;
    private AppCompatTextView weekTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_week_curriculum_table;
    }

    /**
     * Binds the views; registering both week buttons here is what routes their taps to onClick.
     */
    @Override
    protected void initView() {
        mTable = findViewById(R.id.table);

        lastWeekBtn = (ShapeTextView) findViewById(R.id.last_week_btn);
        weekTime = (AppCompatTextView) findViewById(R.id.week_time);

        nextWeekBtn = (ShapeTextView) findViewById(R.id.next_week_btn);
        mEmptyLayout = findViewById(R.id.empty_layout);

        setOnClickListener(lastWeekBtn, nextWeekBtn);
    }

    @Override
    protected void initData() {
        // Turns table zoom off and passes the two scale values through to the table.
        mTable.setZoom(false, 1, 0.8f);

        // The first screen is always the week containing today.
        startTime = WeekUtil.getCurrentWeekStartMillisString();
        endTime = WeekUtil.getCurrentWeekEndMillisString();
        weekTime.setText(startTime + " 至 " + endTime);
        getData(WeekUtil.getCurrentWeekStartMillisString(), WeekUtil.getCurrentWeekEndMillisString());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each bound is parsed and moved by one week on its own, so the range keeps its length;
        // the label is updated before the request so it shows the new week even if the request
        // fails.
        if(view == lastWeekBtn) { //上一周
            startTime = WeekUtil.getPreWeekStartMillisString(TimeUtils.string2Millis(startTime, "yyyy-MM-dd"));
            endTime = WeekUtil.getPreWeekEndMillisString(TimeUtils.string2Millis(endTime, "yyyy-MM-dd"));
            weekTime.setText(startTime + " 至 " + endTime);
            getData(startTime, endTime);
        } else if(view == nextWeekBtn) { //下周
            startTime = WeekUtil.getNextWeekStartMillisString(TimeUtils.string2Millis(startTime, "yyyy-MM-dd"));
            endTime = WeekUtil.getNextWeekEndMillisString(TimeUtils.string2Millis(endTime, "yyyy-MM-dd"));
            weekTime.setText(startTime + " 至 " + endTime);
            getData(startTime, endTime);
        }
    }

    /**
     * Builds the request, posts it and on a "200" reply rebuilds the whole table from scratch.
     * Other codes leave the previous table on screen. The week to load is passed in, not read from
     * the fields.
     */
    private void getData(String starttime, String endtime) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("Android", "Y");
        maps.put("_token", MainApplication.getTOKEN(getActivity()));
        // Fixed keys select the server action, and the nested pdata map carries the date range
        // plus the list of course types asked for.
        maps.put("MCA", "course_printKcb");
        Map<String, String> map = new HashMap<>();
        map.put("stime", starttime);
        map.put("etime", endtime);
        map.put("course_type", "1,2,4,3,5");
        maps.put("pdata", map);
        // The reply arrives as a raw string; RxLife.asOnMain binds the subscription to this
        // activity and delivers on the main thread, so the callback can change views.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(maps)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Only code and msg are read first, so replies with error codes are never
                    // parsed into RankingCourseBean.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // "199" is ignored with no message, "200" builds the table, and any other code
                    // shows the server's msg as a toast.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            RankingCourseBean rankingCourseBean = GsonUtils.fromJson(s, RankingCourseBean.class);
                            // A null or empty data list shows the empty layout and skips building
                            // the table.
                            if(rankingCourseBean.getTdata().getData() == null || rankingCourseBean.getTdata().getData().size() <= 0) {
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mTable.setVisibility(View.GONE);
                            } else {
                                mEmptyLayout.setVisibility(View.GONE);
                                mTable.setVisibility(View.VISIBLE);

                                // data0 is the time column and data1 to data7 take the cells at
                                // positions 0 to 6 of each row. Each row adds exactly one entry to
                                // data0, so rows line up across columns.
                                final List<RankingCourseBean.TdataBean.DataBean> data0 = new ArrayList<>();
                                final List<RankingCourseBean.TdataBean.DataBean> data1 = new ArrayList<>();
                                final List<RankingCourseBean.TdataBean.DataBean> data2 = new ArrayList<>();
                                final List<RankingCourseBean.TdataBean.DataBean> data3 = new ArrayList<>();
                                final List<RankingCourseBean.TdataBean.DataBean> data4 = new ArrayList<>();
                                final List<RankingCourseBean.TdataBean.DataBean> data5 = new ArrayList<>();
                                final List<RankingCourseBean.TdataBean.DataBean> data6 = new ArrayList<>();
                                final List<RankingCourseBean.TdataBean.DataBean> data7 = new ArrayList<>();
                                // Each outer item is one time slot (a table row); each inner item
                                // is that slot's cell for one day.
                                for (int i = 0; i < rankingCourseBean.getTdata().getData().size(); i++) {
                                    for (int j = 0; j < rankingCourseBean.getTdata().getData().get(i).size(); j++) {
                                        RankingCourseBean.TdataBean.DataBean dataBean = rankingCourseBean.getTdata().getData().get(i).get(j);
                                        // The first cell in a row that has a start time labels the
                                        // whole row, e.g. "09:00-10:00". If no cell in the row has
                                        // one, data0 gets a null for that row, so the time column
                                        // keeps the same length as the day columns.
                                        if(!StringUtil.isEmpty(dataBean.getStime1())) {
                                            RankingCourseBean.TdataBean.DataBean dataBean0 = new RankingCourseBean.TdataBean.DataBean();
                                            dataBean0.setLeftTime(dataBean.getStime1() + "-" + dataBean.getEtime1());
                                            data0.add(dataBean0);
                                            break;
                                        }
                                    }
                                    // Pads the time column when no cell had a start time. Example:
                                    // if row 2 has no timed cell, data0 becomes [label0, label1,
                                    // null] and row 2's time cell draws blank.
                                    if(data0.size() <= i) data0.add(null);

                                    // Second pass over the same row puts each cell into its day
                                    // column. A cell with neither a start time nor a time label
                                    // becomes null, so it draws nothing and gets no background
                                    // card.
                                    for (int j = 0; j < rankingCourseBean.getTdata().getData().get(i).size(); j++) {
                                        RankingCourseBean.TdataBean.DataBean dataBean = rankingCourseBean.getTdata().getData().get(i).get(j);
                                        if(StringUtil.isEmpty(dataBean.getStime1()) && StringUtil.isEmpty(dataBean.getLeftTime())) {
                                            if(j == 0) data1.add(null);
                                            else if(j == 1) data2.add(null);
                                            else if(j == 2) data3.add(null);
                                            else if(j == 3) data4.add(null);
                                            else if(j == 4) data5.add(null);
                                            else if(j == 5) data6.add(null);
                                            else if(j == 6) data7.add(null);
                                        } else {
                                            // The server's own bean is stored, so the drawer later
                                            // reads the course fields straight from it.
                                            if(j == 0) data1.add(dataBean);
                                            else if(j == 1) data2.add(dataBean);
                                            else if(j == 2) data3.add(dataBean);
                                            else if(j == 3) data4.add(dataBean);
                                            else if(j == 4) data5.add(dataBean);
                                            else if(j == 5) data6.add(dataBean);
                                            else if(j == 6) data7.add(dataBean);
                                        }
                                    }
                                }

                                // An extra header is prepended so the header count matches the
                                // eight columns, with the time column first.
                                RankingCourseBean.TdataBean.TitleBean title = new RankingCourseBean.TdataBean.TitleBean();
                                title.setWeek("时间");
                                rankingCourseBean.getTdata().getTitle().add(0, title);
                                // Each inner array is one column, top to bottom, in the same order
                                // as the header texts built as week + "/" + day. The single draw
                                // format below renders every cell in every column.
                                ArrayTableData<RankingCourseBean.TdataBean.DataBean> dataTableData = ArrayTableData.create(
                                        "日程表",
                                        rankingCourseBean.getTdata().getTitle().stream().map(s1 -> s1.getWeek() + "/" + s1.getDay()).toArray(String[]::new),
                                        new RankingCourseBean.TdataBean.DataBean[][]{
                                                data0.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new),
                                                data1.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new),
                                                data2.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new),
                                                data3.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new),
                                                data4.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new),
                                                data5.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new),
                                                data6.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new),
                                                data7.stream().toArray(RankingCourseBean.TdataBean.DataBean[]::new)
                                        },

                                        new IDrawFormat<RankingCourseBean.TdataBean.DataBean>() {
                                            // Every cell reports the same 5dp width whatever its
                                            // text.
                                            @Override
                                            public int measureWidth(Column<RankingCourseBean.TdataBean.DataBean> column, int position, TableConfig config) {
                                                return ConvertUtils.dp2px(5);
                                            }

                                            @Override
                                            public int measureHeight(Column<RankingCourseBean.TdataBean.DataBean> column, int position, TableConfig config) {
                                                // A fixed 110dp height leaves room for the five
                                                // stacked lines of a course cell.
                                                return ConvertUtils.dp2px(110);
                                            }

                                            @Override
                                            public void draw(Canvas c, Rect rect, CellInfo<RankingCourseBean.TdataBean.DataBean> cellInfo, TableConfig config) {
                                                // Null cells (padding and empty slots) draw nothing.
                                                // A cell with a time label draws as a time-column
                                                // cell, and any other non-null cell draws as a
                                                // course.
                                                int maxWidth;
                                                if (cellInfo.data != null) {
                                                    RankingCourseBean.TdataBean.DataBean rankingDataBean = cellInfo.data;

                                                    //时间列：开始时间、分隔线、结束时间
                                                    if(!StringUtil.isEmpty(rankingDataBean.getLeftTime())) {
                                                        // The paint comes from the table config and is
                                                        // shared, so each branch sets style, bold, colour
                                                        // and size itself before drawing rather than relying
                                                        // on earlier state.
                                                        Paint paint = config.getPaint();
                                                        paint.setFakeBoldText(true);
                                                        paint.setStyle(Paint.Style.FILL);
                                                        paint.setColor(Color.parseColor("#333333"));
                                                        paint.setTextSize(ConvertUtils.dp2px(13));
                                                        // Text is ellipsized to the cell width less 10dp so
                                                        // a long time never spills into the next column.
                                                        maxWidth = (rect.right - rect.left) - ConvertUtils.dp2px(10);
                                                        // Baseline of the first line: one text height plus
                                                        // 25dp below the cell top. Each later line sits one
                                                        // text height plus 5dp lower.
                                                        int top = rect.top + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(25);
                                                        // The label was built as start + "-" + end, so
                                                        // "09:00-10:00" splits into "09:00" for the upper
                                                        // line and "10:00" for the lower line.
                                                        String[] times = rankingDataBean.getLeftTime().split("-");
                                                        c.drawText(TextUtils.ellipsize(times[0], new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString(),
                                                                DrawUtils.getTextCenterX(rect.left, rect.right, paint), top, paint);

                                                        // Despite its name this is a y coordinate, the
                                                        // baseline of the "|" separator between start and
                                                        // end.
                                                        int left = top + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(5);
                                                        c.drawText("|", DrawUtils.getTextCenterX(rect.left, rect.right, paint), left, paint);

                                                        int left0 = left + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(5);
                                                        c.drawText(TextUtils.ellipsize(times[1], new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString(),
                                                                DrawUtils.getTextCenterX(rect.left, rect.right, paint), left0, paint);
                                                    } else {
                                                        // A course cell stacks five lines: bold course name,
                                                        // then plain start-end time, coach name, the
                                                        // getTyname value and the room name.
                                                        Paint paint = config.getPaint();
                                                        paint.setStyle(Paint.Style.FILL);
                                                        paint.setFakeBoldText(true);
                                                        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                                                        paint.setTextSize(ConvertUtils.dp2px(13));
                                                        // The 20dp margin is wider than in the time column
                                                        // because the background card is inset 5dp on each
                                                        // side.
                                                        maxWidth = (rect.right - rect.left) - ConvertUtils.dp2px(20);
                                                        String itemStr = TextUtils.ellipsize(rankingDataBean.getCourse_name(), new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString();
                                                        // Baseline of the course name is one text height
                                                        // plus 4dp below the cell top, and getTextCenterY
                                                        // adjusts it for drawing.
                                                        int top = rect.top + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(4);
                                                        c.drawText(itemStr, DrawUtils.getTextCenterX(rect.left, rect.right, paint), DrawUtils.getTextCenterY(top, paint), paint);

                                                        // Bold is switched off here, so the four lines below
                                                        // the name draw in normal weight; colour and size
                                                        // are set again before they draw.
                                                        paint.setFakeBoldText(false);
                                                        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                                                        paint.setTextSize(ConvertUtils.dp2px(13));
                                                        String itemStr0 = TextUtils.ellipsize(rankingDataBean.getStime1() + "-" + rankingDataBean.getEtime1(), new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString();
                                                        // Each following line's position is the previous one
                                                        // plus one text height plus 5dp, so all five lines
                                                        // share the same spacing.
                                                        int left = top + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(5);
                                                        c.drawText(itemStr0 , DrawUtils.getTextCenterX(rect.left, rect.right, paint), DrawUtils.getTextCenterY(left, paint), paint);

                                                        int left0 = left + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(5);
                                                        c.drawText(TextUtils.ellipsize(rankingDataBean.getCoach_name(), new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString(),
                                                                DrawUtils.getTextCenterX(rect.left, rect.right, paint), DrawUtils.getTextCenterY(left0, paint), paint);

                                                        int left1 = left0 + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(5);
                                                        c.drawText(TextUtils.ellipsize(rankingDataBean.getTyname(), new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString()
                                                                , DrawUtils.getTextCenterX(rect.left, rect.right, paint), DrawUtils.getTextCenterY(left1, paint), paint);

                                                        int left2 = left1 + DrawUtils.getTextHeight(paint) + ConvertUtils.dp2px(5);
                                                        c.drawText(TextUtils.ellipsize(rankingDataBean.getRoomname(), new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END).toString()
                                                                , DrawUtils.getTextCenterX(rect.left, rect.right, paint), DrawUtils.getTextCenterY(left2, paint), paint);
                                                    }
                                                }
                                            }
                                        }
                                );


                                // Pins the time column so it stays visible while the seven day
                                // columns scroll sideways.
                                dataTableData.getArrayColumns().get(0).setFixed(true);

                                // Column headers are drawn by TitleDarwFormat instead of the
                                // table's default title drawing.
                                dataTableData.setTitleDrawFormat(new TitleDarwFormat());
                                dataTableData.setOnItemClickListener((column, value, item, position, row) -> {
                                    RankingCourseBean.TdataBean.DataBean dataBean = dataTableData.getArrayColumns().get(position).getDatas().get(row);
                                });

                                // Draws a rounded gradient card behind course cells only. Null
                                // cells and time-column cells (those with a time label) keep the
                                // plain background.
                                mTable.getConfig().setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
                                    @Override
                                    public int getTextColor(CellInfo cellInfo) {
                                        return 0;
                                    }

                                    @Override
                                    public void drawBackground(Canvas c, Rect rect, CellInfo cellInfo, Paint paint) {
                                        if(cellInfo.data != null && StringUtil.isEmpty(((RankingCourseBean.TdataBean.DataBean) cellInfo.data).getLeftTime())) {
                                            // paintGradient is a single field reused for every
                                            // cell, so a new shader matching each cell's bounds is
                                            // set before each draw.
                                            paintGradient.setStyle(Paint.Style.FILL);
                                            // The card is inset 5dp from every edge of the cell,
                                            // leaving gaps between neighbouring courses.
                                            float top = rect.top + ConvertUtils.dp2px(5);
                                            float left = rect.left + ConvertUtils.dp2px(5);
                                            float right = rect.right - ConvertUtils.dp2px(5);
                                            float bottom = rect.bottom - ConvertUtils.dp2px(5);
                                            RectF rectF = new RectF(left, top, right, bottom);
                                            // Vertical gradient from the card's top to its bottom
                                            // through the two mColors stops; CLAMP keeps the end
                                            // colours at the edges.
                                            LinearGradient gradient = new LinearGradient(left, top, left, bottom, mColors, null, Shader.TileMode.CLAMP);
                                            paintGradient.setShader(gradient);
                                            c.drawRoundRect(rectF, ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), paintGradient);
                                        }
                                    }
                                });

                                // Header padding is set almost to zero, the header row gets a
                                // solid background, and the row and column number bars and the
                                // table title are hidden.
                                mTable.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(0.1f));
                                mTable.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(ContextCompat.getColor(getContext(), R.color.color_FFE0E0)));
                                mTable.getConfig().setShowXSequence(false);
                                mTable.getConfig().setShowYSequence(false);
                                mTable.getConfig().setShowTableTitle(false);
                                // Handing over the new data replaces whatever the previous week's
                                // reply had drawn.
                                mTable.setTableData(dataTableData);
                            }
                            break;
                        // Any code other than "199" or "200" ends up here and shows the server's
                        // msg as a toast.
                        default:
                            toast(msg);
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Instance fields are set up when the activity is created, so these exist before any reply can
     * reach the background format that uses them.
     */
    Paint paintGradient = new Paint();
    /**
     * The two colour stops of the course-card gradient, top then bottom.
     */
    int[] mColors = {Color.parseColor("#FEF1EB"), Color.parseColor("#F96923")};

    /**
     * Starts the screen with no extras; it always opens on the current week.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WeekCurriculumTableActivity.class));
    }
}
