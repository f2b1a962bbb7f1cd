/*
 * Lists the class-attendance records of one membership card, page by page, with pull-to-refresh
 * and load-more. The card arrives as the hosting activity's Parcelable intent extra "Bean".
 * initView loads page 1; onRefresh resets to page 1 and replaces the list, while onLoadMore
 * advances the page and appends. The fields page, isRefresh and isFirst are shared between these
 * entry points and the response handler in getStudy, which uses them to decide whether to replace,
 * append, end loading, show the empty view or roll the page back. Server code "200" carries data,
 * "199" means no records, and anything else is an error.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.StudyRecordAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.StudyRecordBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class StudyFragment extends UIFragment implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout replacePrivateRefreshLayout;
    private RecyclerView lvPercardlist;
    StudyRecordAdapter stuRecordAdapter;
    private String cardType;
    /**
     * Its id is sent as cardid on every request.
     */
    MembershipCardBean.TdataBean perCardListBean;
    /**
     * page is 1-based. num is the page size, but the end-of-list check in getStudy uses the
     * literal 10, so the two agree only while num stays 10.
     */
    private int page = 1;
    private int num = 10;
    /**
     * true makes a successful page replace the list; false makes it append and lets a failed
     * request roll page back.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until the first "200" reply, which decides whether "199" shows the empty view or
     * just ends load-more.
     */
    private boolean isFirst = true;

    public static StudyFragment newInstance() {
        StudyFragment fragment = new StudyFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView() {
        replacePrivateRefreshLayout = findViewById(R.id.replace_private_refreshLayout);
        lvPercardlist = findViewById(R.id.lv_percardlist);
        // Precondition: the activity's intent must carry this bean under "Bean"; if it is absent,
        // the next line throws on null.
        perCardListBean = getActivity().getIntent().getParcelableExtra("Bean");
        cardType = perCardListBean.getCard_type();
        lvPercardlist.setLayoutManager(new LinearLayoutManager(getContext()));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getContext());
        // Draws a 10dp divider in divider_color, including one above the first item.
        itemDecoration.setParam(R.color.divider_color, ConvertUtils.dp2px(10));
        itemDecoration.setShowTopDivider(true);
        lvPercardlist.addItemDecoration(itemDecoration);
        stuRecordAdapter = new StudyRecordAdapter(new ArrayList<>());
        stuRecordAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        lvPercardlist.setAdapter(stuRecordAdapter);
        replacePrivateRefreshLayout.setOnRefreshListener(this);
        // This first load runs with page 1 and isRefresh true, so it replaces the empty list.
        getStudy(page, num);
    }

    /**
     * The parameters shadow the fields of the same name; pdata is sent as a nested map inside the
     * form.
     */
    private void getStudy(int page, int num) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA", "user_attendClassLog");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("cardid",perCardListBean.getId());
        pdata.put("page", page);
        pdata.put("num", num);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))//感知生命周期
                .subscribe(responseBeanString -> {
                    // The reply is read as a raw string and split by key, and code is compared as
                    // text.
                    String code = GsonUtil.getJsonFromKey(responseBeanString, "code");
                    String msg = GsonUtil.getJsonFromKey(responseBeanString, "msg");
                    String tdata = GsonUtil.getJsonFromKey(responseBeanString, "tdata");
                    switch (code) {
                        case "200":
                            isFirst = false;
                            List<StudyRecordBean> listFromJson = GsonUtil.getListFromJson(tdata, new TypeToken<List<StudyRecordBean>>() {
                            });
                            // Only a pull-to-refresh shows the spinner; the initial load and
                            // load-more never reach this branch's effect.
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                stuRecordAdapter.setNewInstance(listFromJson);
                            } else {
                                stuRecordAdapter.addData(listFromJson);
                            }
                            // A short page ends loading. A last page of exactly 10 instead costs
                            // one more request, which then returns "199" and ends loading through
                            // the branch below.
                            if ((listFromJson.size()) < 10) {
                                stuRecordAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                stuRecordAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // After any successful page, "199" just means no more pages. Before
                            // any success, it empties the list and shows an empty view reading
                            // "暂无上课记录".
                            if (isFirst == false) {
                                stuRecordAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                stuRecordAdapter.setNewInstance(new ArrayList<>());
                                View empty_view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                                TextView empty_content = empty_view.findViewById(R.id.empty_content);
                                empty_content.setText("暂无上课记录");
                                stuRecordAdapter.setEmptyView(empty_view);
                            }
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                                replacePrivateRefreshLayout.finishRefresh();
                            }
                            // A failed load-more steps page back so the next attempt asks for the
                            // same page again. For example, page 3 fails, page returns to 2, and
                            // the next onLoadMore requests 3. A failed refresh leaves the current
                            // list as it is.
                            if (!isRefresh) {
                                this.page--;
                                stuRecordAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            break;


                    }
                }, throwable -> {
                    // Request or parsing failures get the same handling as an error code, but
                    // without a toast.
                    if (replacePrivateRefreshLayout.getState() == RefreshState.Refreshing) {
                        replacePrivateRefreshLayout.finishRefresh();
                    }
                    if (!isRefresh) {
                        this.page--;
                        stuRecordAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });

    }

    @Override
    protected void initData() {
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so the reply replaces the list from the first page.
        page = 1;
        isRefresh = true;
        getStudy(page, num);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; getStudy's failure paths undo this increment.
        page++;
        isRefresh = false;
        getStudy(page, num);
    }
}
