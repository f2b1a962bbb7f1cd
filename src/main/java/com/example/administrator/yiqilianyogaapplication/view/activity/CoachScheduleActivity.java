/*
 * Shows a class schedule for a day picked on a calendar, as a paged list loaded ten rows at a
 * time. initView() wires the list, the calendar listener and a load-more listener, and sets
 * mSelectDate to today. initData() then loads the first page. Picking a day resets paging and
 * reloads; reaching the end of the list advances pageInfo and fetches the next page. getData()
 * sends course_coachSyllabus with type 2, the selected date and the page number. On failure it
 * rolls the page counter back so the same page is asked for again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachScheduleAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CoachScheduleBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.TimeLineDecoration;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * desc   :教练课表
 */
public class CoachScheduleActivity extends AppActivity implements CalendarView.OnCalendarSelectListener, OnLoadMoreListener {

    private AppCompatTextView mSecondDate;
    private CalendarLayout mCalendarLayout;
    private RecyclerView mCoachScheduleRecycler;
    /**
     * Holds the page number sent with each request. onLoadMore() advances it, onCalendarSelect()
     * resets it, and failed loads roll it back.
     */
    private PageInfo pageInfo = new PageInfo();
    private CoachScheduleAdapter coachScheduleAdapter;
    private CalendarView mCalendarView;
    /**
     * The date sent as sdate. It starts as today in yyyy-MM-dd and is replaced whenever a calendar
     * day is selected.
     */
    private String mSelectDate;

    public static void start(Context context) {
        Intent intent = new Intent(context, CoachScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_schedule;
    }

    @Override
    protected void initView() {
        mSecondDate = findViewById(R.id.second_date);
        mCalendarLayout = findViewById(R.id.calendarLayout);
        mCalendarView = findViewById(R.id.calendarView);
        mCoachScheduleRecycler = findViewById(R.id.coach_schedule_recycler);
        mCoachScheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        coachScheduleAdapter = new CoachScheduleAdapter();
        mCoachScheduleRecycler.setAdapter(coachScheduleAdapter);
        // The header starts at the current year and month. onCalendarSelect() changes it to the
        // chosen day's month.
        mSecondDate.setText(TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy年MM月"));
        mCoachScheduleRecycler.addItemDecoration(new TimeLineDecoration(getContext()));
        coachScheduleAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mSelectDate = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd");
        mCalendarView.setOnCalendarSelectListener(this);
        coachScheduleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the view with id qr_code reacts. The row's id is passed to
                // CoachCourseSignin as the coach id it sends in its QR request.
                String id = coachScheduleAdapter.getData().get(position).getId();
                if (view.getId() == R.id.qr_code) {
                    CoachCourseSignin.start(CoachScheduleActivity.this, id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }


    private void getData() {
        Map<String, Object> manager = new HashMap<String, Object>();
        manager.put("Android", "Y");
        manager.put("_token", MainApplication.getTOKEN(getActivity()));
        manager.put("MCA", "course_coachSyllabus");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        params.put("sdate", mSelectDate);
        params.put("page", pageInfo.page);
        // num 10 is the page size. The 200 branch compares the returned row count against the same
        // 10 to decide whether more pages exist.
        params.put("num", 10);
        manager.put("pdata", params);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(manager).toObservable(Response.class).as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    int code = s.getCode();
                    String msg = s.getMsg();
                    String tdata = s.getTdata();
                    switch (code) {
                        // A 199 reply is handled as no rows. On the first page the list is cleared
                        // and the empty view shown; on later pages paging stops.
                        case 199:
                            if (pageInfo.isFirstPage()) {
                                coachScheduleAdapter.setList(new ArrayList<>());
                                coachScheduleAdapter.setEmptyView(R.layout.empty_view_layout);
                            } else {
                                coachScheduleAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        case 200:
                            // tdata arrives as a JSON array string and is parsed into schedule
                            // rows.
                            List<CoachScheduleBean.TdataBean> list = GsonUtils.fromJson(tdata, GsonUtils.getListType(CoachScheduleBean.TdataBean.class));
                            if (pageInfo.isFirstPage()) {
                                coachScheduleAdapter.setList(list);
                            } else {
                                coachScheduleAdapter.addData(list);
                            }
                            // Example: 23 rows in all arrive as 10, 10 and 3. The first two pages
                            // keep load-more active, and the third, with fewer than 10 rows, ends
                            // it.
                            if (list.size() < 10) {
                                coachScheduleAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                coachScheduleAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            // Stepping the page back undoes the increment made in onLoadMore(), so
                            // the next load-more asks for the same page instead of skipping one.
                            if (!pageInfo.isFirstPage()) {
                                pageInfo.page--;
                            }
                            coachScheduleAdapter.getLoadMoreModule().loadMoreFail();
                            break;
                    }
                }, throwable -> {
                    ToastUtil.showLong("" + throwable.getMessage());
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                    }
                    coachScheduleAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Month and day are joined without zero-padding. When either has one digit, this format
        // differs from the initial yyyy-MM-dd value.
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        mSelectDate = date;
        mSecondDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        // Paging is reset before fetching, so the reply takes the first-page branch and replaces
        // the list instead of adding to it.
        pageInfo.reset();
        getData();
    }

    @Override
    public void onLoadMore() {
        pageInfo.nextPage();
        getData();
    }
}
