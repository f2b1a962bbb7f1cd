/*
 * Shows a paged, pull-to-refresh list of course-table entries for one date, fetched from the
 * server with type "5"; tapping an entry opens it for editing. Loads come from initData, onResume,
 * pull-down refresh, load-more at the list end and date events with code 1039, and all of them go
 * through getCourseData. Each caller sets page, isRefresh and isFirst before the request. The
 * reply callback reads them to decide whether data replaces or extends the list and how an empty
 * reply is shown.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumTableBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.AddCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.CurriculumTableAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class CurriculumTableGoodQualityFragment extends UIFragment<CurriculumTableActivity> implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView tableGoodCurseRecycler;
    private CurriculumTableAdapter curriculumTableAdapter;
    /**
     * Page number of the latest request. onLoadMore raises it, and finishLoadOnFailure lowers it
     * again when a load-more fails.
     */
    private int page=1;

    private boolean isEmpty=false;

    /**
     * True when the next reply should replace the list rather than append to it; only onLoadMore
     * sets it false.
     */
    private boolean isRefresh = true;
    /**
     * True until a reply with code 200 arrives. While it is set, a 199 reply shows the empty view
     * instead of ending load-more.
     */
    private boolean isFirst = true;
    private int PAGE_SIZE = 1;
    /**
     * Date sent as sdate, taken from the host activity's selectDate or from a 1039 event.
     */
    private String chooseDate;
    /**
     * Set from onPause until onResume, so date events received in between do not start a request.
     */
    private boolean isPause=false;
    /**
     * Puts the date under the "selectDate" argument key, which initView reads.
     */
    public static CurriculumTableGoodQualityFragment newInstance(String selectDate){

        CurriculumTableGoodQualityFragment curriculumTableGoodQualityFragment = new CurriculumTableGoodQualityFragment();
        Bundle bundle=new Bundle();
        bundle.putString("selectDate",selectDate);
        curriculumTableGoodQualityFragment.setArguments(bundle);
        return curriculumTableGoodQualityFragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum_table_good_quality;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered only in onDestroy, so onEvent keeps receiving events
        // while paused; isPause decides what it does with them.
        EventBusUtils.register(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tableGoodCurseRecycler = (RecyclerView) findViewById(R.id.table_good_curse_recycler);
        Bundle arguments = getArguments();
        if (arguments != null) {

            chooseDate = arguments.getString("selectDate");
            // Replaces the argument value just read: the host activity's selectDate is what gets
            // used.
            chooseDate=((CurriculumTableActivity)getAttachActivity()).selectDate;
        }
        refreshLayout.setOnRefreshListener(this);
        //布局管理器
        tableGoodCurseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        curriculumTableAdapter = new CurriculumTableAdapter(new ArrayList<CurriculumTableBean.TdataBean>(),getActivity());
        // Reaching the list end calls onLoadMore, which requests the next page.
        curriculumTableAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        tableGoodCurseRecycler.setAdapter(curriculumTableAdapter);

        //子条目点击事件
        curriculumTableAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Opens the editor for the tapped entry, passing its id and status. position
                // indexes the adapter's current data list.
                Intent intent = new Intent(getActivity(), AddCurriculumTableActivity.class);
                intent.putExtra("isEditor", "1");
                intent.putExtra("courseID", curriculumTableAdapter.getData().get(position).getId());
                intent.putExtra("status", curriculumTableAdapter.getData().get(position).getStatus());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Requests page 1 with 10 rows. onResume also requests page 1, using the activity's date.
        getCourseData(chooseDate,page,10);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause=false;
        // Every resume rereads the activity's date and reloads page 1 as a fresh list, so a date
        // chosen while this fragment was paused takes effect here.
        chooseDate=((CurriculumTableActivity)getAttachActivity()).selectDate;
        XLog.e(chooseDate);
        page=1;
        isRefresh = true;
        isFirst = true;
        getCourseData(chooseDate, 1, 10);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage messages) {
        // Code 1039 carries the chosen date in getData, which must be a String for the cast to
        // succeed.
        if (messages.getCode() == 1039) {
            //选择指定日期
            String sdate = (String) messages.getData();
            chooseDate=sdate;
           // While paused, only the date is stored. The reload then happens in onResume, which
           // reads the activity's selectDate rather than this value.
           if (!isPause){
               isRefresh = true;
               isFirst = true;
               page = 1;
               getCourseData(sdate, 1, 10);
           }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops onEvent from reloading until onResume clears the flag.
        isPause=true;
        XLog.e(" good onPause");

    }

    /**
     * Posts an encrypted form holding the token, the method name course_syllabus and a nested
     * pdata map with date, course type, page and row count. The reply's code picks the branch: 199
     * is handled as no rows, 200 as data, and anything else shows msg and goes through
     * finishLoadOnFailure.
     */
    private void getCourseData(String sdate, int page, int num) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        String token = MainApplication.getTOKEN(getActivity());
        map.put("_token", token);
        map.put("MCA", "course_syllabus");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("sdate", sdate);
        // Type "5" is the only value that differs from the group-course fragment's request, which
        // sends "1".
        pdata.put("type", "5");
        pdata.put("page", page);
        pdata.put("num", num);
        map.put("pdata", pdata);

        // RxLife.asOnMain delivers the reply on the main thread and disposes the subscription with
        // this fragment's lifecycle, so a late reply does not reach destroyed views.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":

                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                            // isFirst tells an empty first page apart from running out of pages
                            // during load-more.
                            if (!isFirst) {
                                //如果不是第一次加载，加载到没有数据的时候就显示没有更多数据了
                                curriculumTableAdapter.getLoadMoreModule().loadMoreEnd();

                            } else {
                                //是第一次加载，如果集合的数据为空就展示任何无数据的空布局
                                curriculumTableAdapter.setNewInstance(new ArrayList<>());
                                View v2 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout,null);
                                ((TextView)v2.findViewById(R.id.empty_content)).setText("暂无该课程信息");
                                curriculumTableAdapter.setEmptyView(v2);

                            }
                            break;
                        case "200":
                            // Cleared on any data reply, so a later 199 only ends load-more and
                            // keeps the rows already shown.
                            isFirst = false;
                            CurriculumTableBean curriculumTableBean = GsonUtil.getBeanFromJson(s, CurriculumTableBean.class);

                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }

                            // A refresh replaces the list with tdata; a load-more appends tdata to
                            // it.
                            if (isRefresh) {

                                curriculumTableAdapter.setNewInstance(curriculumTableBean.getTdata());
                            } else {
                                curriculumTableAdapter.addData(curriculumTableBean.getTdata());
                            }
                            // Fewer rows than the 10 requested means this was the last page. With
                            // 7 rows load-more ends; with 10 it stays open and the next scroll
                            // asks for page + 1.
                            if (curriculumTableBean.getTdata().size() < 10) {
                                curriculumTableAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                curriculumTableAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            break;

                        default:
                            ToastUtil.showLong(msg);
                            finishLoadOnFailure();
                            break;
                    }

                }, throwable -> {
                    // Network and parsing errors take the same path as an unknown code.
                    XLog.e(throwable.getMessage());
                    finishLoadOnFailure();
                });
    }

    /**
     * Stops the refresh spinner. After a failed load-more it also undoes the page increment and
     * marks load-more failed, so a retry asks for the same page again. For example, onLoadMore
     * raises page from 2 to 3, the request fails, page returns to 2, and the next onLoadMore
     * requests 3 again. A failed refresh leaves the current list as it was.
     */
    private void finishLoadOnFailure() {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (!isRefresh) {
            page--;
            curriculumTableAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isFirst is reset here, so an empty refresh clears the list and shows the empty view.
        page = 1;
        isRefresh = true;
        isFirst = true;
        getCourseData(chooseDate,page , 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Raises the field before the request; finishLoadOnFailure reverses this if the request
        // fails.
        page++;
        isRefresh = false;
        getCourseData(chooseDate, page, 10);
    }
}
