/*
 * Loads the venue's course evaluations ten at a time and shows them in a list with load-more
 * paging. initView builds the adapter and hooks load-more to advance pageInfo and fetch again, and
 * initData fetches the first page. getData reads the shared pageInfo to decide between replacing
 * and appending, and uses the reply size to decide whether paging ends.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CourseEvaluationAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CourseEvaluationBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课程评价
 */
public class CourseEvaluationActivity extends AppActivity {
    private CourseEvaluationAdapter adapter;
    /**
     * Page state shared by the load-more listener and getData, which reads it both to build the
     * request and to choose between replacing and appending.
     */
    private final PageInfo pageInfo = new PageInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_evaluation;
    }

    @Override
    protected void initView() {
        setTitle("课程评价");
        RecyclerView recycler = findViewById(R.id.course_evaluation_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseEvaluationAdapter(new ArrayList<>());
        // Advances the page before fetching, so getData asks for the next page instead of
        // reloading the current one.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageInfo.nextPage();
            getData();
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "course_getEvaluateList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", pageInfo.page);
        pdata.put("num", 10);
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ends the subscription with the
        // activity's lifecycle, so the callbacks can update views.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        CourseEvaluationBean bean = GsonUtil.getBeanFromJson(s, CourseEvaluationBean.class);
                        if (pageInfo.isFirstPage()) {
                            adapter.setList(bean.getTdata());
                        } else {
                            adapter.addData(bean.getTdata());
                        }
                        // A short page marks the end. With num 10, a reply of 7 items calls
                        // loadMoreEnd, while exactly 10 keeps load-more active, and a later 199
                        // reply then ends paging.
                        if (bean.getTdata().size() < 10) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if ("199".equals(code) && pageInfo.isFirstPage()) {
                        // Code 199 on the first page shows the empty layout, while on a later page
                        // the same code only ends paging.
                        adapter.setEmptyView(R.layout.empty_view_layout);
                    } else if ("199".equals(code)) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> {
                    // A failed later page lowers the page number and marks load-more as failed so
                    // the footer can retry. A failed first page leaves the screen as it is.
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
