/*
 * Shows leave requests that have already been decided as a paged, read-only list with
 * pull-to-refresh and load-more. Tapping a row's picture or name opens that person's details.
 * getData asks system_getLeaveLog for status 1, ten rows per page, using the pageInfo cursor that
 * resume, refresh and load-more share. A reply is dropped when the cursor has moved since its
 * request; the first page replaces the list and later pages append.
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
import com.example.administrator.yiqilianyogaapplication.adapter.ProcessedAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.PendingBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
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
 * 已处理-请假
 */
public class ProcessedFragment extends UIFragment<LeaveManagementActivity> implements OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout processedRefreshLayout;
    private RecyclerView processedRecycler;
    private ProcessedAdapter processedAdapter;
    /**
     * Paging cursor shared with onResume, onRefresh and onLoadMore. getData reads it both when
     * sending the request and when the reply comes.
     */
    PageInfo pageInfo = new PageInfo();

    /**
     * Returns a new fragment on each call; no arguments are passed in.
     */
    public static ProcessedFragment getInstance(){
        ProcessedFragment processedFragment = new ProcessedFragment();
        return processedFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_processed;
    }

    @Override
    protected void initView() {
        processedRefreshLayout = (SmartRefreshLayout) findViewById(R.id.processed_refreshLayout);
        processedRecycler = (RecyclerView) findViewById(R.id.processed_recycler);
        processedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        processedAdapter = new ProcessedAdapter();
        processedRecycler.setAdapter(processedAdapter);
        processedAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        processedRefreshLayout.setOnRefreshListener(this);

        // Only the picture and the name are handled here; rows use the same PendingBean type as
        // the pending list.
        processedAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            PendingBean pendingBean = processedAdapter.getData().get(i);
            switch (view.getId()){
                case R.id.processed_item_head_pic:
                case R.id.processed_item_name:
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

    private void getData(){
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "system_getLeaveLog");
        Map<String, Object> pdata = new HashMap<>();
        // Status 1 selects handled requests, whereas the pending list sends 0.
        pdata.put("status", 1);
        // The page is copied into a final local so both callbacks can tell whether a refresh or
        // load-more has moved the cursor since this request was sent.
        final int page = pageInfo.page;
        pdata.put("page", page);
        pdata.put("num", 10);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(map)
        .toObservableResponse(String.class)
        .as(RxLife.asOnMain(this))
        .subscribe(s -> {
            // A reply for a page the cursor has already left is ignored, so it cannot overwrite or
            // append onto newer rows.
            if (page != pageInfo.page) {
                return;
            }
            List<PendingBean> rows = GsonUtils.fromJson(s, GsonUtils.getListType(PendingBean.class));
            if (processedRefreshLayout.getState() == RefreshState.Refreshing) {
                processedRefreshLayout.finishRefresh();
            }
            // The first page replaces the list, so a refresh drops old rows; later pages are
            // appended.
            if(pageInfo.isFirstPage()) {
                processedAdapter.setList(rows);
            } else {
                processedAdapter.addData(rows);
            }
            // Ten rows keep load-more open, while fewer rows, say 4, mean the last page and end
            // it.
            if (rows.size() < 10) {
                processedAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                processedAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }, (OnError) (ErrorInfo info) -> {
            if (page != pageInfo.page) {
                return;
            }
            info.show();
            // Code 199 on the first page shows the empty view with its own text; unlike the
            // pending list, the current rows are not cleared first.
            if (info.getErrorCode() == 199 && pageInfo.isFirstPage()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                TextView emptyContent = view.findViewById(R.id.empty_content);
                emptyContent.setText("暂无已处理数据");
                processedAdapter.setEmptyView(view);
            }
            // The refresh spinner is stopped only if a pull-to-refresh is running, and any error
            // then ends load-more.
            if (processedRefreshLayout.getState() == RefreshState.Refreshing) {
                processedRefreshLayout.finishRefresh();
            }
            processedAdapter.getLoadMoreModule().loadMoreEnd();
        });
    }

    @Override
    public void onLoadMore() {
        // Advances the cursor first, so getData requests the following page and appends it.
        pageInfo.nextPage();
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes back to the first page, so the reply replaces the list.
        pageInfo.reset();
        getData();
    }
}
