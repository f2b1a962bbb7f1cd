/*
 * Shows the store's write-off records page by page from the server's dy_getListLog action, with a
 * check button per row that opens WriteOffDetailsActivity for that record's id. Paging uses a
 * shared pageInfo cursor: pull-to-refresh resets it, the adapter's load-more advances it, and
 * getData compares the captured page against it when a reply arrives. The title bar's right button
 * opens a menu that either requests camera and storage permission before opening the scan screen
 * or opens the commodity settings page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.WriteOffListAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.WeiteOffListBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.ScanCodeVerificationActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.permissionx.guolindev.PermissionX;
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

//核销列表
public class WriteOffListActivity extends AppActivity implements OnRefreshListener, OnLoadMoreListener {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView writeOffRecycler;
    /**
     * Paging cursor, read when each request is built and read again when its reply arrives.
     */
    private PageInfo pageInfo = new PageInfo();
    private WriteOffListAdapter writeOffListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_off_list;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        writeOffRecycler = findViewById(R.id.write_off_recycler);
        refreshLayout.setOnRefreshListener(this);
        writeOffRecycler.setLayoutManager(new LinearLayoutManager(this));
        writeOffListAdapter = new WriteOffListAdapter();
        writeOffRecycler.setAdapter(writeOffListAdapter);
        writeOffListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only child clicks are handled, and only from check_btn; the record is looked up by
        // position in the adapter's current data.
        writeOffListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WeiteOffListBean weiteOffListBean = writeOffListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.check_btn:
                        WriteOffDetailsActivity.start(getContext(),weiteOffListBean.getId());
                        break;
                }
            }
        });
    }

    /**
     * Loads the first page once at creation; this class has no onResume reload, so later changes
     * appear only after a pull.
     */
    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        initPopup();
    }

    private void isDelete() {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该商品吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {

            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    private void getData() {
        Map<Object, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "dy_getListLog");
        Map<Object, Object> pData = new HashMap<>();
        // Captured so the reply can detect that pageInfo moved on while the request was in flight.
        final int page = pageInfo.page;
        pData.put("page", page);
        pData.put("num", 10);
        params.put("pdata", pData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // A reply for a page other than the current one is dropped, such as a page-2
                    // load-more finishing after a pull has reset the cursor.
                    if (page != pageInfo.page) {
                        return;
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tData = GsonUtil.getJsonFromKey(s, "tdata");
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    switch (code) {
                        // Code 199 means no rows for this request: an empty first page shows the
                        // empty view with its no-records message, and a later page ends load-more.
                        case "199":
                            if (pageInfo.isFirstPage()) {
                                writeOffListAdapter.setList(new ArrayList<>());
                                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂无核销记录");
                                writeOffListAdapter.setEmptyView(emptyView);
                            } else {
                                writeOffListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        case "200":
                            List<WeiteOffListBean> weiteOffListBeans = GsonUtils.fromJson(tData, GsonUtils.getListType(WeiteOffListBean.class));
                            if (pageInfo.isFirstPage()) {
                                writeOffListAdapter.setList(weiteOffListBeans);
                            } else {
                                writeOffListAdapter.addData(weiteOffListBeans);
                            }
                            // Fewer than the requested 10 rows means nothing follows: 4 rows ends
                            // load-more, while 10 rows leaves it open for the next page.
                            if (weiteOffListBeans.size() < 10) {
                                writeOffListAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                writeOffListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        // Other codes show the server's msg; only a later page rolls the cursor
                        // back and marks the footer failed, and a failed first page keeps the
                        // current list.
                        default:
                            toast(msg);
                            if (!pageInfo.isFirstPage()) {
                                pageInfo.page--;
                                writeOffListAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            break;
                    }
                }, throwable -> {
                    if (page != pageInfo.page) {
                        return;
                    }
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    if (!pageInfo.isFirstPage()) {
                        // Step back so a retry asks for the same page again.
                        pageInfo.page--;
                        writeOffListAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Choices are matched by displayed text, so the strings in items and the case labels must
     * agree.
     */
    private void initPopup() {
        String[] items = new String[]{"扫码核销", "商品设置"};
        CustomMemberRightPupop customMemberRightPupop = new CustomMemberRightPupop(this, items);
        customMemberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int position, String text) {
                switch (text) {
                    case "扫码核销":
                        // Scanning needs both CAMERA and READ_EXTERNAL_STORAGE. PermissionX shows
                        // the explanation dialog for denied permissions and a settings prompt for
                        // ones that must be enabled by hand, and the scan screen opens only when
                        // every requested permission is granted.
                        PermissionX.init(WriteOffListActivity.this)
                                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason(((scope, deniedList, beforeRequest) -> {
                                    scope.showRequestReasonDialog(new PermissionPromptDialog(WriteOffListActivity.this, "扫码需要您同意以下权限才能正常使用", deniedList));
                                }))
                                .onForwardToSettings(((scope, deniedList) -> {
                                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(WriteOffListActivity.this, "您需要去设置中手动开启以下权限", deniedList));
                                }))
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        ScanCodeVerificationActivity.start(WriteOffListActivity.this);
                                    } else {
                                        toast("权限不足,无法扫码");
                                    }
                                });
                        break;
                    case "商品设置":
                        DouYinCommoditySettingActivity.start(WriteOffListActivity.this);
                        break;
                }
            }
        });
        // Anchored to the title bar's right view, shifted by 20 horizontally and -10 vertically,
        // and scaling in from the top-right corner.
        new XPopup.Builder(this)
                .offsetY(-10)
                .offsetX(20)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(getTitleBar().getRightView())
                .asCustom(customMemberRightPupop)
                .show();
    }

    /**
     * Launch helper; it adds no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WriteOffListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Resets the cursor and refetches, so the first-page branch replaces the list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageInfo.reset();
        getData();
    }

    /**
     * Moves the cursor forward before fetching; a failed reply moves it back.
     */
    @Override
    public void onLoadMore() {
        pageInfo.nextPage();
        getData();
    }
}
