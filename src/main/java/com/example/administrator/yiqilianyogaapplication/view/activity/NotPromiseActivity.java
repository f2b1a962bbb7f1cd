/*
 * Lists members under no-show penalties, ten per page, and lets a child click on a row cancel that
 * penalty. initData requests the page held in pageInfo. onLoadMore raises the page first, and
 * every failure lowers it again, so a retry asks for the same page. Page 1 replaces the list and
 * later pages append to it. When a cancel empties the list, the page resets and page 1 is fetched
 * again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.BreakPromiseAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.NotPrmiseBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 爽约：受爽约惩罚的会员，可取消惩罚
 */
public class NotPromiseActivity extends AppActivity implements OnLoadMoreListener {
    private final BreakPromiseAdapter breakPromiseAdapter = new BreakPromiseAdapter();
    private final PageInfo pageInfo = new PageInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_promise;
    }

    @Override
    protected void initView() {
        setTitle("爽约");
        RecyclerView recyclerView = findViewById(R.id.not_promise_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(breakPromiseAdapter);
        breakPromiseAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The row is read from the adapter's data at click time, so position matches the current
        // list.
        breakPromiseAdapter.setOnItemChildClickListener((adapter, view, position) ->
                cancelPunishment(breakPromiseAdapter.getData().get(position)));
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        // Each call posts an encrypted form with the token, an MCA action name, and a nested pdata
        // map of parameters.
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "user_breakPromiseList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", pageInfo.page);
        // This 10 must match the short-page check below, which ends load-more.
        pdata.put("num", 10);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The code is compared as text, so a numeric 200 and a string "200" both
                    // match.
                    switch (GsonUtil.getJsonFromKey(s, "code")) {
                        case "200":
                            List<NotPrmiseBean.TdataBean> rows = GsonUtil.getBeanFromJson(s, NotPrmiseBean.class).getTdata();
                            // Page 1 replaces the list; this covers both the first load and the
                            // reload after a cancel.
                            if (pageInfo.isFirstPage()) {
                                breakPromiseAdapter.setList(rows);
                            } else {
                                breakPromiseAdapter.addData(rows);
                            }
                            // Fewer than 10 rows stops load-more; for example, 7 rows ends it.
                            // Exactly 10 allows one more request, which may come back as 199.
                            if (rows.size() < 10) {
                                breakPromiseAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                breakPromiseAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            // On page 1, the response msg becomes the empty view's text; on any
                            // page, load-more ends.
                            if (pageInfo.isFirstPage()) {
                                View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                ((TextView) empty.findViewById(R.id.empty_content)).setText(GsonUtil.getJsonFromKey(s, "msg"));
                                breakPromiseAdapter.setEmptyView(empty);
                            }
                            breakPromiseAdapter.getLoadMoreModule().loadMoreEnd();
                            break;
                        default:
                            toast(GsonUtil.getJsonFromKey(s, "msg"));
                            // Undoes the increment from onLoadMore so the retry asks for the same
                            // page. Page 1 is never lowered.
                            if (!pageInfo.isFirstPage()) {
                                pageInfo.page--;
                            }
                            breakPromiseAdapter.getLoadMoreModule().loadMoreFail();
                            break;
                    }
                }, throwable -> {
                    toast("" + throwable.getMessage());
                    // A network or parse failure rolls the page back in the same way as an error
                    // code.
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                    }
                    breakPromiseAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    private void cancelPunishment(NotPrmiseBean.TdataBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "user_cancelPunishment");
        Map<String, Object> pdata = new HashMap<>();
        // Only the row's id is sent. On success the row is removed locally and the list is not
        // reloaded.
        pdata.put("id", bean.getId());
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // msg is toasted whatever the code.
                    toast(GsonUtil.getJsonFromKey(s, "msg"));
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        breakPromiseAdapter.remove(bean);
                        // An empty list after removal triggers a fresh page 1 load, so any rows
                        // not loaded yet can appear.
                        if (breakPromiseAdapter.getData().isEmpty()) {
                            pageInfo.reset();
                            initData();
                        }
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; the failure paths in initData lower it again.
        pageInfo.nextPage();
        initData();
    }
}
