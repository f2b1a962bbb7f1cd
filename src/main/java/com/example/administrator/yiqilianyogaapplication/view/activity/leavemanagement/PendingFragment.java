/*
 * Shows leave requests that still await approval as a paged list with pull-to-refresh and
 * load-more, and lets the user approve or refuse each one. getData asks for rows with status 0,
 * ten at a time. It replaces the list on the first page and appends on later ones. The pageInfo
 * cursor is shared by resume, refresh and load-more, and a reply is dropped if the cursor has
 * moved since its request. setData posts a decision and removes the decided row once the server
 * accepts it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.PendingAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.PendingBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 待审批-请假
 */
public class PendingFragment extends UIFragment<LeaveManagementActivity> implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout pendingRefreshLayout;
    private RecyclerView pendingRecycler;
    PendingAdapter pendingAdapter;
    /**
     * Paging cursor shared by onResume, onRefresh and onLoadMore. getData reads it once when
     * building the request and again when the reply arrives.
     */
    PageInfo pageInfo = new PageInfo();

    /**
     * Returns a new fragment on each call; no arguments are passed in.
     */
    public static PendingFragment getInstance(){
        PendingFragment pendingFragment = new PendingFragment();
        return pendingFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending;
    }

    @Override
    protected void initView() {
        pendingRefreshLayout = (SmartRefreshLayout) findViewById(R.id.pending_refreshLayout);
        pendingRecycler = (RecyclerView) findViewById(R.id.pending_recycler);
        pendingRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        pendingAdapter = new PendingAdapter();
        // Load-more comes from the adapter's load module and pull-to-refresh from the surrounding
        // layout, and both lead to getData.
        pendingAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        pendingRecycler.setAdapter(pendingAdapter);
        pendingRefreshLayout.setOnRefreshListener(this);

        pendingAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Reads the row at the tapped position from the adapter's current data.
            PendingBean pendingBean = pendingAdapter.getData().get(i);
            switch (view.getId()){
                case R.id.pending_item_refused:
                    // Refuse sends status "2" and agree sends "1". On success, the toast text is
                    // chosen from the same value.
                    setData(pendingBean.getId(), "2", i);
                    break;
                case R.id.pending_item_consent:
                    setData(pendingBean.getId(), "1", i);
                    break;
                case R.id.pending_item_head_pic:
                case R.id.pending_item_name:
                    // The role value picks the details screen: "10" opens member details, "1" or
                    // "0" opens visitor details, and any other role does nothing.
                    if("10".equals(pendingBean.getUrole())) {
                        MemberDetailsActivity.start(getContext(), null, pendingBean.getUser_id(), true);
                    } else if("1".equals(pendingBean.getUrole()) || "0".equals(pendingBean.getUrole())){
                        VisitorsDetailsActivity.start(getContext(), null, pendingBean.getUser_id(), true);
                    }
                    break;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume.
        pageInfo.reset();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "system_getLeaveLog");
        Map<String, Object> pdata = new HashMap<>();
        // Status 0 asks for undecided requests; the processed list sends 1 to the same MCA.
        pdata.put("status", 0);
        // The page is copied into a final local so both callbacks can compare it with the cursor
        // when the reply arrives. If a refresh or load-more has changed the cursor in the
        // meantime, the old reply is ignored.
        final int page = pageInfo.page;
        pdata.put("page", page);
        pdata.put("num", 10);
        map.put("pdata", pdata);
        // The request is bound to this fragment's lifecycle and delivered on the main thread, so
        // the callbacks can update views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(map)
        .toObservableResponse(String.class)
        .as(RxLife.asOnMain(this))
        .subscribe(s -> {
            if (page != pageInfo.page) {
                return;
            }
            List<PendingBean> rows = GsonUtils.fromJson(s, GsonUtils.getListType(PendingBean.class));
            // The refresh spinner is stopped only when a pull-to-refresh is running; a reload from
            // resume or load-more leaves it alone.
            if (pendingRefreshLayout.getState() == RefreshState.Refreshing) {
                pendingRefreshLayout.finishRefresh();
            }
            // The first page replaces the list, so a refresh drops old rows; later pages are
            // appended.
            if(pageInfo.isFirstPage()) {
                pendingAdapter.setList(rows);
            } else {
                pendingAdapter.addData(rows);
            }
            // Fewer rows than the 10 requested means this is the last page. For example, 10 rows
            // keep load-more open, while 7 rows end it.
            if (rows.size() < 10) {
                pendingAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                pendingAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }, (OnError) (ErrorInfo info) -> {
            if (page != pageInfo.page) {
                return;
            }
            info.show();
            if (pendingRefreshLayout.getState() == RefreshState.Refreshing) {
                pendingRefreshLayout.finishRefresh();
            }
            // Any error ends load-more, whichever page failed.
            pendingAdapter.getLoadMoreModule().loadMoreEnd();
            // Error code 199 on the first page clears the list and shows the empty view with its
            // own text. On later pages, the rows already shown stay in place.
            if (info.getErrorCode() == 199 && pageInfo.isFirstPage()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                TextView emptyContent = view.findViewById(R.id.empty_content);
                emptyContent.setText("暂无待审批数据");
                pendingAdapter.setList(null);
                pendingAdapter.setEmptyView(view);
            }
        });
    }

    /**
     * 审批
     */
    private void setData(String id, String status, int position){
        // Sends the chosen status for one request id to system_leaveManage.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "system_leaveManage");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("status", status);
        pdata.put("id", id);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Looks up the decided row by id; the row leaves the pending list
                    // once the server accepts the decision.
                    List<PendingBean> data = pendingAdapter.getData();
                    for (int j = 0; j < data.size(); j++) {
                        // Matching by id rather than by the tapped index still finds the row if
                        // the list changed while the request was in flight; a null id matches
                        // nothing.
                        if (id != null && id.equals(data.get(j).getId())) {
                            pendingAdapter.removeAt(j);
                            break;
                        }
                    }
                    if("1".equals(status)) {
                        ToastUtil.showLong("已同意");
                    } else {
                        ToastUtil.showLong("已拒绝");
                    }
                }, (OnError) (ErrorInfo info) -> {
                    // On failure, only the error is shown and the row stays in the list.
                    info.show();
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from the first page, so the first-page branch in getData
        // replaces the list.
        pageInfo.reset();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances the cursor before fetching, so getData requests the following page and appends
        // it.
        pageInfo.nextPage();
        getData();
    }
}
