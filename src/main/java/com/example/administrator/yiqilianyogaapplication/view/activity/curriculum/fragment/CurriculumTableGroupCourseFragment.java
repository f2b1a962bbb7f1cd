/*
 * Lists course-table entries of type "1" for one date, with pull-to-refresh, paging in 10-row
 * pages and tap-to-edit. initData does nothing, so the first request comes from onResume, which
 * reloads page 1 each time the fragment resumes. Refresh, load-more and 1039 date events also
 * funnel into getCourseData. The shared fields page, isRefresh and isFirst are set before each
 * request and read in the reply callback to choose between replacing, appending, ending load-more
 * or showing the empty view.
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

public class CurriculumTableGroupCourseFragment extends UIFragment<CurriculumTableActivity> implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView tableGroupCurseRecycler;
    private CurriculumTableAdapter curriculumTableAdapter;
    /**
     * Page of the latest request. It goes up in onLoadMore and back down in finishLoadOnFailure if
     * that load-more fails.
     */
    private int page=1;

    private boolean isEmpty=false;

    /**
     * Decides whether a reply replaces the list (true) or is appended (false). Only onLoadMore
     * clears it.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until a 200 reply. While true, a 199 reply clears the list and shows the empty
     * view rather than ending load-more.
     */
    private boolean isFirst = true;
    private int PAGE_SIZE = 1;
    private String chooseDate;
    /**
     * True between onPause and onResume, during which date events only store the date.
     */
    private boolean isPause=false;

    /**
     * Stores the date under "selectDate"; initView reads that key but then takes the activity's
     * value instead.
     */
    public static CurriculumTableGroupCourseFragment newInstance(String sdate){
        CurriculumTableGroupCourseFragment bagWeekdayFragment = new CurriculumTableGroupCourseFragment();

        Bundle bundle=new Bundle();
        bundle.putString("selectDate",sdate);
        bagWeekdayFragment.setArguments(bundle);
        return bagWeekdayFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum_table_group_course;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tableGroupCurseRecycler = (RecyclerView) findViewById(R.id.table_group_curse_recycler);
        // Registration lasts until onDestroy, so events also arrive while paused.
        EventBusUtils.register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {

            chooseDate = arguments.getString("selectDate");
            // The host activity's selectDate overrides the argument value read on the line above.
            chooseDate=((CurriculumTableActivity)getAttachActivity()).selectDate;
        }
        refreshLayout.setOnRefreshListener(this);
        //布局管理器
        tableGroupCurseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        curriculumTableAdapter = new CurriculumTableAdapter(new ArrayList<CurriculumTableBean.TdataBean>(),getActivity());
        // onLoadMore is called when the list is scrolled to its end and load-more is still open.
        curriculumTableAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        tableGroupCurseRecycler.setAdapter(curriculumTableAdapter);

        //子条目点击事件
        curriculumTableAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Passes the tapped entry's id and status to the editor, with position indexing
                // the adapter's current data.
                Intent intent = new Intent(getActivity(), AddCurriculumTableActivity.class);
                intent.putExtra("isEditor", "1");
                intent.putExtra("courseID", curriculumTableAdapter.getData().get(position).getId());
                intent.putExtra("status", curriculumTableAdapter.getData().get(position).getStatus());
                startActivity(intent);
            }
        });

    }

    /**
     * Left empty; loading is done in onResume, which also runs when the fragment is first shown.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause=false;
        // Takes the date from the activity on every resume and starts over at page 1, replacing
        // the list.
        chooseDate=((CurriculumTableActivity)getAttachActivity()).selectDate;
        XLog.e(chooseDate);
        page=1;
        isRefresh = true;
        isFirst = true;
        getCourseData(chooseDate,1,10);

    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, onEvent stores dates without loading.
        isPause=true;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage messages) {
        // A 1039 event's data is cast to String, so it must carry the date as a String.
        if (messages.getCode() == 1039) {
            //选择指定日期
            String sdate = (String) messages.getData();
            chooseDate=sdate;
            // When paused, the reload is deferred to onResume, which uses the activity's
            // selectDate.
            if (!isPause){
                isRefresh = true;
                isFirst = true;
                page = 1;
                getCourseData(sdate, 1, 10);
            }

        }
    }

    //获取课表
    private void getCourseData(String sdate, int page, int num) {
        // Builds the outer form (Android flag, token, method course_syllabus) and a nested pdata
        // map of date, type, page and row count. Reply code 199 is treated as no rows, 200 as
        // data, and any other code shows msg and calls finishLoadOnFailure.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        String token = MainApplication.getTOKEN(getActivity());
        map.put("_token", token);
        map.put("MCA", "course_syllabus");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("sdate", sdate);
        // Type "1" selects this list's courses; the good-quality fragment sends "5" with otherwise
        // the same request.
        pdata.put("type", "1");
        pdata.put("page", page);
        pdata.put("num", num);
        map.put("pdata", pdata);

        // The reply is observed on the main thread and the subscription ends with this fragment's
        // lifecycle through RxLife.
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
                            // After any data reply isFirst is false, so an empty page only closes
                            // load-more and the rows already shown stay.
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
                            // Marks that data has arrived, which changes how a later 199 is
                            // handled.
                            isFirst = false;
                            CurriculumTableBean curriculumTableBean = GsonUtil.getBeanFromJson(s, CurriculumTableBean.class);

                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }

                            // Refresh and resume replace the rows; load-more appends them.
                            if (isRefresh) {

                                curriculumTableAdapter.setNewInstance(curriculumTableBean.getTdata());
                            } else {
                                curriculumTableAdapter.addData(curriculumTableBean.getTdata());
                            }
                            // A short page ends paging: 4 rows call loadMoreEnd, while exactly 10
                            // call loadMoreComplete and allow a request for the next page.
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
                    // A failed request rolls back the same way as an unknown reply code.
                    XLog.e(throwable.getMessage());
                    finishLoadOnFailure();
                });
    }

    /**
     * Always stops a running refresh. Only for a load-more (isRefresh false) does it step page
     * back and call loadMoreFail. For example, page 4 fails, page becomes 3, and the next
     * load-more asks for 4 again. Refresh failures keep the existing rows.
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
        // Resets to page 1 and replaces the data. isFirst is reset too, so an empty result clears
        // the list and shows the empty view.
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
        // Raises the page before requesting it; on failure finishLoadOnFailure steps it back.
        page++;
        isRefresh = false;
        getCourseData(chooseDate, page, 10);
    }
}
