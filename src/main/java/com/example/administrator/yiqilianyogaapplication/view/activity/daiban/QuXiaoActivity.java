/*
 * Shows cancelled courses in pages of ten, with load-more paging. pageInfo holds the current page.
 * initData loads the first page, and each load-more callback advances the page and calls getData
 * again. getData posts course_getCancelCourseList with page and num, replaces the list for the
 * first page and appends for later ones. It then tells the load-more module whether more pages may
 * follow.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.QuXiaoAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.QuXiaoBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程取消提醒：场馆已取消的课程，最近取消的在前
 */
public class QuXiaoActivity extends AppActivity implements OnLoadMoreListener {

    private QuXiaoAdapter quXiaoAdapter;
    /**
     * Shared page cursor: getData reads it, onLoadMore advances it, and a failed later page steps
     * it back.
     */
    private PageInfo pageInfo = new PageInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qu_xiao;
    }

    @Override
    protected void initView() {
        setTitle("课程取消提醒");
        RecyclerView recyclerView = findViewById(R.id.qu_xiao_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quXiaoAdapter = new QuXiaoAdapter(new ArrayList<>());
        recyclerView.setAdapter(quXiaoAdapter);
        // Registering here means scrolling to the end triggers onLoadMore.
        quXiaoAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        Map<String, Object> manager = new HashMap<>();
        manager.put("Android", "Y");
        manager.put("_token", MainApplication.getTOKEN(getActivity()));
        manager.put("MCA", "course_getCancelCourseList");
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageInfo.page);
        // Page size 10. The short-page check after a 200 response uses the same number, so both
        // must change together.
        params.put("num", 10);
        manager.put("pdata", params);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(manager).toObservable(Response.class).as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    switch (s.getCode()) {
                        case 199:
                            // On the first page, 199 empties the list and shows the empty view; on
                            // a later page it only ends paging.
                            if (pageInfo.isFirstPage()) {
                                quXiaoAdapter.setList(new ArrayList<>());
                                quXiaoAdapter.setEmptyView(R.layout.empty_view_layout);
                            } else {
                                quXiaoAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        case 200:
                            List<QuXiaoBean.TdataBean> list = GsonUtils.fromJson(s.getTdata(), GsonUtils.getListType(QuXiaoBean.TdataBean.class));
                            // The first page replaces the rows; later pages are appended to them.
                            if (pageInfo.isFirstPage()) {
                                quXiaoAdapter.setList(list);
                            } else {
                                quXiaoAdapter.addData(list);
                            }
                            // A short page ends paging and a full page allows another load.
                            // Example: 23 items arrive as pages of 10, 10 and 3, and paging ends
                            // after the third. With exactly 20 items, a third request is made, and
                            // it ends paging whether it returns 199 or an empty 200.
                            if (list.size() < 10) {
                                quXiaoAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                quXiaoAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            // Other codes show msg.
                            ToastUtil.showLong("" + s.getMsg());
                            break;
                    }
                }, throwable -> {
                    // After a network failure on a later page, the page is stepped back so a retry
                    // asks for the same page, and the module shows its failed state. A failure on
                    // the first page changes nothing on screen.
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                        quXiaoAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The page must advance before the fetch, because getData reads pageInfo.page.
        pageInfo.nextPage();
        getData();
    }
}
