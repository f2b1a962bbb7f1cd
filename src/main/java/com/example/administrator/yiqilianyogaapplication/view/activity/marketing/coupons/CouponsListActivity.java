/*
 * Lists coupons page by page, with pull-to-refresh and load-more, and offers edit, details or
 * delete for a tapped coupon. pageInfo is the shared paging state: refresh, onResume and a
 * successful delete reset it and reload; onLoadMore advances it; loadMoreFailed steps it back.
 * getData records whether its request was for the first page, so the reply can tell whether it
 * still applies. The reply then replaces the list, appends to it, shows an empty view, or ends
 * paging. Adding passes null to AddCouponsActivity, and editing passes the tapped coupon.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CouponsListAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CouponsDataBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 优惠券管理
 */
public class CouponsListActivity extends AppActivity implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mCouponsRecycler;
    /**
     * Replies read the current paging state, not the state when they were sent; only the captured
     * firstPage flag in getData records the request's own page kind.
     */
    private PageInfo pageInfo = new PageInfo();
    private CouponsListAdapter couponsListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons_list;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mCouponsRecycler = findViewById(R.id.coupons_recycler);
        couponsListAdapter = new CouponsListAdapter();
        mRefreshLayout.setOnRefreshListener(this);
        mCouponsRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCouponsRecycler.setAdapter(couponsListAdapter);
        // Replies for later pages report back to this module through loadMoreComplete, loadMoreEnd
        // or loadMoreFail.
        couponsListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        couponsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                CouponsDataBean.TdataBean tdataBean = couponsListAdapter.getData().get(i);
                popupMenuShow(tdataBean);
            }
        });
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        AddCouponsActivity.start(this, null);
    }

    /**
     * Menu entries are matched by their text in onChoose, so a label changed here must also be
     * changed in the switch.
     */
    private void popupMenuShow(CouponsDataBean.TdataBean tdataBean) {
        String[] menuItems = {"编辑", "详情", "删除"};
        CustomGeneralBottomPopup popupView = new CustomGeneralBottomPopup(this, menuItems);
        popupView.setOnChooseListener(new CustomGeneralBottomPopup.OnChooseListener() {
            @Override
            public void onChoose(int position, String text) {
                Intent intent = new Intent();
                switch (text) {
                    case "编辑":
                        AddCouponsActivity.start(CouponsListActivity.this, tdataBean);
                        break;
                    case "删除":
                        isDelte(tdataBean.getId());
                        break;
                    case "详情":
                        CouponDetailsActivity.start(CouponsListActivity.this, tdataBean.getId());
                        break;
                }
            }
        });
        new XPopup.Builder(this).asCustom(popupView).show();
    }

    /**
     * delete is only called from the popup's confirm callback, so no request is sent unless the
     * user confirms.
     */
    private void isDelte(String id) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该优惠券吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delete(id);
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
    }

    /**
     * On "200" the list is reloaded from page one rather than removing the row locally, which
     * keeps positions and paging in step with the server.
     */
    private void delete(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "activity_delVoucher");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            pageInfo.reset();
                            getData();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Reloading from page one on each resume makes coupons added or edited in AddCouponsActivity
     * show up when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageInfo.reset();
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "activity_getVoucherList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("num", 10);
        pdata.put("page", pageInfo.page);
        map.put("pdata", pdata);
        // Captured before sending so the reply still knows which kind of page it asked for, even
        // if pageInfo changes while the request is in flight.
        final boolean firstPage = pageInfo.isFirstPage();
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    // A later-page response that arrives after paging went back to page one
                    // belongs to the old list and is dropped.
                    if (!firstPage && pageInfo.isFirstPage()) {
                        return;
                    }

                    // Only a refresh in progress is finished; a load-more reply leaves the refresh
                    // header alone.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        mRefreshLayout.finishRefresh();
                    }
                    switch (code) {
                        case "199":
                            // "199" is treated as no data. On page one the list is cleared and an
                            // empty view reading "no coupons" is shown; on a later page, paging is
                            // ended.
                            if (pageInfo.isFirstPage()) {
                                couponsListAdapter.setList(new ArrayList<>());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                                ((TextView) view.findViewById(R.id.empty_content)).setText("暂无优惠券");
                                couponsListAdapter.setEmptyView(view);
                            } else {
                                couponsListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        case "200":
                            CouponsDataBean couponsDataBean = GsonUtils.fromJson(s, CouponsDataBean.class);
                            if (pageInfo.isFirstPage()) {
                                couponsListAdapter.setList(couponsDataBean.getTdata());
                            } else {
                                couponsListAdapter.addData(couponsDataBean.getTdata());
                            }
                            // A short page marks the end. With 23 coupons, pages 1 and 2 return 10
                            // each and call loadMoreComplete, and page 3 returns 3 and calls
                            // loadMoreEnd.
                            if (couponsDataBean.getTdata().size() < 10) {
                                couponsListAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                couponsListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        default:
                            toast(msg);
                            // Only a later page rolls back its page number; a failed first page
                            // keeps whatever the list already shows.
                            if (!firstPage) {
                                loadMoreFailed();
                            }
                            break;
                    }
                }, throwable -> {
                    // Same stale-reply check as on success. For example, if page 3 is loading and
                    // the user pulls to refresh, pageInfo is reset; the late page-3 error sees
                    // firstPage false but the current page is the first, so it returns without
                    // touching the list.
                    if (!firstPage && pageInfo.isFirstPage()) {
                        return;
                    }
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        mRefreshLayout.finishRefresh();
                    }
                    // A transport error shows no toast here; a later page is rolled back so
                    // load-more can try it again.
                    if (!firstPage) {
                        loadMoreFailed();
                    }
                });

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageInfo.reset();
        getData();
    }

    @Override
    public void onLoadMore() {
        pageInfo.nextPage();
        getData();
    }

    /**
     * Steps page back by one to undo the nextPage call made in onLoadMore, so the next load-more
     * asks for the same page again. It then puts the load-more footer into its failed state.
     */
    private void loadMoreFailed() {
        pageInfo.page--;
        couponsListAdapter.getLoadMoreModule().loadMoreFail();
    }
}
