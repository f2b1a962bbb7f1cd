/*
 * Lists the store's commodity entries, fetched page by page from the server's
 * dy_getDygoodsCardList action, and lets staff add, edit or delete them. Every fetch goes through
 * getData, which reads the shared pageInfo cursor. onResume, pull-to-refresh and a successful
 * delete reset the cursor to the first page, and the adapter's load-more callback advances it.
 * Tapping a row opens a bottom menu: edit opens AddWriteOffCommodityActivity with that row, and
 * delete goes through a confirm dialog before deleteCommodity posts the removal and reloads.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff;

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
import com.example.administrator.yiqilianyogaapplication.adapter.DouYinCommoditySettingAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CommoditySettingBean;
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
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//抖音商品设置页面
public class DouYinCommoditySettingActivity extends AppActivity implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView commoditySettingRecycler;
    private SmartRefreshLayout refreshLayout;
    DouYinCommoditySettingAdapter commoditySettingAdapter;
    /**
     * Paging cursor shared by getData and its callbacks; its page value is read when a request is
     * built and compared again when the reply arrives.
     */
    private PageInfo pageInfo = new PageInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dou_yin_commodity_setting;
    }

    /**
     * Wires pull-to-refresh to onRefresh and the adapter's load-more footer to onLoadMore, so both
     * paths end in getData; nothing is requested here, because initData is empty and the first
     * load comes from onResume.
     */
    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        commoditySettingRecycler = findViewById(R.id.commodity_setting_recycler);
        commoditySettingAdapter = new DouYinCommoditySettingAdapter();
        refreshLayout.setOnRefreshListener(this);
        commoditySettingAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        commoditySettingRecycler.setLayoutManager(new LinearLayoutManager(this));
        commoditySettingRecycler.setAdapter(commoditySettingAdapter);
        commoditySettingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current data, so the bean is whichever row is
                // showing after the latest setList or addData.
                CommoditySettingBean commoditySettingBean = commoditySettingAdapter.getData().get(position);
                popupMenuShow(commoditySettingBean);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the page returns to the foreground, such as after
        // the add/edit page closes, so saved changes show without a pull.
        pageInfo.reset();
        getData();
    }

    /**
     * Builds the encrypted form post: the action name goes in MCA, the session token in _token,
     * and paging in a nested pdata map with a fixed page size of 10, which is also the threshold
     * used below to detect the last page.
     */
    private void getData() {
        Map<Object, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "dy_getDygoodsCardList");
        Map<Object, Object> pData = new HashMap<>();
        // The page is captured now so the reply can tell whether pageInfo has moved on since the
        // request left.
        final int page = pageInfo.page;
        pData.put("page", page);
        pData.put("num", 10);
        params.put("pdata", pData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Drops a stale reply: if a refresh or load-more changed pageInfo.page while
                    // this request was in flight, such as a page-3 reply arriving after a pull
                    // reset the cursor, the newer request owns the list. Two requests for the same
                    // page both pass this check.
                    if (page != pageInfo.page) {
                        return;
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tData = GsonUtil.getJsonFromKey(s, "tdata");
                    // The refresh spinner is stopped only when a pull started it; load-more
                    // replies leave it alone.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    switch (code) {
                        // Code 199 is handled as no rows: on the first page the list is cleared
                        // and an empty view is shown, and on a later page the footer switches to
                        // its no-more state.
                        case "199":
                            if (pageInfo.isFirstPage()) {
                                commoditySettingAdapter.setList(new ArrayList<>());
                                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂无商品");
                                commoditySettingAdapter.setEmptyView(emptyView);
                            } else {
                                commoditySettingAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        case "200":
                            List<CommoditySettingBean> commoditySettingBeans = GsonUtils.fromJson(tData, GsonUtils.getListType(CommoditySettingBean.class));
                            // The first page replaces the list, and a later page is appended to
                            // it.
                            if (pageInfo.isFirstPage()) {
                                commoditySettingAdapter.setList(commoditySettingBeans);
                            } else {
                                commoditySettingAdapter.addData(commoditySettingBeans);
                            }
                            // A short page marks the end. With 23 items, page 3 returns 3 rows, 3
                            // < 10, so loadMoreEnd stops further loads. A full page of 10 calls
                            // loadMoreComplete so scrolling can request the next page; with an
                            // exact multiple of 10, the end comes only when that next page replies
                            // 199.
                            if (commoditySettingBeans.size()<10){
                                commoditySettingAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                commoditySettingAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        // Any other code shows the server's msg; a failed first page keeps
                        // whatever list is on screen.
                        default:
                            toast(msg);
                            if (!pageInfo.isFirstPage()) {
                                // onLoadMore advanced the cursor before requesting, so it is
                                // stepped back and the footer is marked failed; for example, page
                                // 3 fails, the cursor returns to 2, and a later load-more asks for
                                // 3 again.
                                pageInfo.page--;
                                commoditySettingAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            break;
                    }
                }, throwable -> {
                    // Network failures get the same stale check, spinner stop and cursor rollback
                    // as a non-200 reply, with a fixed message instead of the server's msg.
                    if (page != pageInfo.page) {
                        return;
                    }
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    toast("网络异常，请稍后重试");
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                        commoditySettingAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }


    /**
     * The title bar's right button opens the add/edit page with no item, while the edit menu
     * choice passes the tapped row.
     */
    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        AddWriteOffCommodityActivity.start(this, null);

    }

    /**
     * The choice is matched by its displayed text, so the strings in items and the case labels
     * must stay identical; position is not used.
     */
    private void popupMenuShow(CommoditySettingBean dataBean) {
        String[] items = new String[]{"编辑", "删除"};
        CustomGeneralBottomPopup customGeneralBottomPopup = new CustomGeneralBottomPopup(this, items);
        customGeneralBottomPopup.setOnChooseListener(new CustomGeneralBottomPopup.OnChooseListener() {
            @Override
            public void onChoose(int position, String text) {
                Intent intent = new Intent();
                switch (text) {
                    case "编辑":
                        AddWriteOffCommodityActivity.start(DouYinCommoditySettingActivity.this, dataBean);
                        break;
                    case "删除":
                        isDelete(dataBean.getId());
                        break;
                }
            }
        });

        new XPopup.Builder(this).asCustom(customGeneralBottomPopup).show();
    }

    /**
     * Deletion runs only from the dialog's confirm button; closing the dialog any other way
     * deletes nothing.
     */
    private void isDelete(String id) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该商品吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteCommodity(id);
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * Posts dy_delDygoodsCard with the row id in pdata. Only code 200 changes the screen, by
     * resetting the cursor and reloading the first page so the removed row disappears. Code 199 is
     * ignored, and other codes or network errors only show a message.
     */
    private void deleteCommodity(String id) {
        Map<Object, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "dy_delDygoodsCard");
        Map<Object, Object> pData = new HashMap<>();
        pData.put("id", id);
        params.put("pdata", pData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tData = GsonUtil.getJsonFromKey(s, "tdata");

                    switch (code) {
                        case "199":

                            break;
                        case "200":
                            toast("删除成功");
                            pageInfo.reset();
                            getData();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Launch helper, used by the write-off list's menu; it adds no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DouYinCommoditySettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Restarts from the first page, so the reply's first-page branch replaces the whole list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageInfo.reset();
        getData();
    }

    /**
     * Advances the cursor before fetching; getData reads the new value, and a failed reply steps
     * it back.
     */
    @Override
    public void onLoadMore() {
        pageInfo.nextPage();
        getData();
    }
}
