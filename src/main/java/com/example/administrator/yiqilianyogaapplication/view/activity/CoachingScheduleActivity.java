/*
 * Shows the class schedule for the admin id passed in, for a day picked on a calendar, as a paged
 * list of ten rows per request. start() stores the admin id. initData() reads it, registers the
 * calendar listener, sets the date to today and loads the first page. Selecting a day resets
 * paging and reloads, and load-more advances the page. getData() posts course_coachSyllabus with
 * type 1, admin_id, the date and the page. It reads the whole reply into CoachingScheduleBean, and
 * on failure rolls the page back so that page can be fetched again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachingScheduleAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CoachingScheduleBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CoachingScheduleActivity extends AppActivity implements CalendarView.OnCalendarSelectListener, OnLoadMoreListener {
    private AppCompatTextView mSecondDate;
    private CalendarView mCalendarView;
    private RecyclerView mCoachingScheduleRecycler;
    private CoachingScheduleAdapter mCoachingScheduleAdapter;
    /**
     * The page counter shared by getData(), onLoadMore() (advance), onCalendarSelect() (reset) and
     * the failure paths (roll back).
     */
    private PageInfo pageInfo = new PageInfo();
    private String mSelectDate;
    private String mAdminId;

    public static void start(Context context, String adminId) {
        Intent intent = new Intent(context, CoachingScheduleActivity.class);
        intent.putExtra("adminId", adminId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coaching_schedule;
    }

    @Override
    protected void initView() {
        mSecondDate = findViewById(R.id.second_date);
        mCalendarView = findViewById(R.id.calendarView);
        mSecondDate.setText(TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy年MM月"));
        mCoachingScheduleRecycler = findViewById(R.id.coaching_schedule_recycler);
        mCoachingScheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getContext());
        // Adds white 10 dp spacing between schedule rows.
        spacesItemDecoration.setParam(R.color.white, ConvertUtils.dp2px(10));
        spacesItemDecoration.setNoShowDivider(-1, -1);
        mCoachingScheduleRecycler.addItemDecoration(spacesItemDecoration);
        mCoachingScheduleAdapter = new CoachingScheduleAdapter();
        mCoachingScheduleAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mCoachingScheduleRecycler.setAdapter(mCoachingScheduleAdapter);
    }

    @Override
    protected void initData() {
        // mAdminId is read before the first getData(), because every request sends it as admin_id.
        mAdminId = getString("adminId");
        // The listener is registered here, after initView() has bound mCalendarView, and before
        // the first load.
        mCalendarView.setOnCalendarSelectListener(this);
        mSelectDate = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd");
        getData();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Month and day are not zero-padded here, unlike the yyyy-MM-dd value set in initData().
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        mSelectDate = date;
        mSecondDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        // Paging is reset before fetching, so the reply replaces the list through the first-page
        // branch.
        pageInfo.reset();
        getData();
    }

    private void getData() {
        Map<String, Object> manager = new HashMap<String, Object>();
        manager.put("Android", "Y");
        manager.put("_token", MainApplication.getTOKEN(getActivity()));
        manager.put("MCA", "course_coachSyllabus");
        Map<String, Object> params = new HashMap<String, Object>();
        // admin_id picks whose schedule is fetched, and this screen sends type 1.
        params.put("admin_id", mAdminId);
        params.put("sdate", mSelectDate);
        params.put("page", pageInfo.page);
        params.put("type", 1);
        params.put("num", 10);
        manager.put("pdata", params);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(manager).toObservableString().as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // A 199 reply is handled as no rows. The first page shows the empty view
                        // with a cleared list; later pages end paging.
                        case "199":
                            if (pageInfo.isFirstPage()) {
                                mCoachingScheduleAdapter.setList(new ArrayList<>());
                                mCoachingScheduleAdapter.setEmptyView(R.layout.empty_view_layout);
                            } else {
                                mCoachingScheduleAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        case "200":
                            // The rows come from reading the whole reply string into
                            // CoachingScheduleBean and taking its tdata list, not from the tdata
                            // string above.
                            CoachingScheduleBean coachingScheduleBean = GsonUtils.fromJson(s, CoachingScheduleBean.class);
                            if (pageInfo.isFirstPage()) {
                                mCoachingScheduleAdapter.setList(coachingScheduleBean.getTdata());
                            } else {
                                mCoachingScheduleAdapter.addData(coachingScheduleBean.getTdata());
                            }
                            // A short page marks the end. For example, 10 rows keep load-more
                            // open, while 7 rows call loadMoreEnd().
                            if (coachingScheduleBean.getTdata().size() < 10) {
                                mCoachingScheduleAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mCoachingScheduleAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            // Rolling the page back cancels onLoadMore()'s increment, so the next
                            // load-more repeats the failed page.
                            if (!pageInfo.isFirstPage()) {
                                pageInfo.page--;
                            }
                            mCoachingScheduleAdapter.getLoadMoreModule().loadMoreFail();

                            break;
                    }
                }, throwable -> {
                    // The error path restores paging the same way, but shows no toast.
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                    }
                    mCoachingScheduleAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent. The failure paths in getData() undo this
        // step.
        pageInfo.nextPage();
        getData();
    }
}
