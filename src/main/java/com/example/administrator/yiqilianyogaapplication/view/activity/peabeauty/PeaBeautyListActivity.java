/*
 * Shows a paged list of redemption orders with pull-to-refresh and load-more, and a camera scan
 * mode chosen by a radio group. Both modes share one screen, and the radio selection toggles which
 * body is visible. A scanned code goes through checkCode, then a confirmation popup, then
 * scanCode. The isScanCode flag gates that chain so that continuous scanning can only start one
 * check at a time. The pageInfo field is shared by refresh, load-more, cancel and tab switches,
 * and each list response is checked against the page it asked for. The activity lifecycle
 * callbacks are forwarded to the RemoteView.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.PeaBeautyOrderBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty.adapter.PeaBeautyListAdapter;
import com.example.administrator.yiqilianyogaapplication.view.dialog.PeaBeautyHintDialog;
import com.example.administrator.yiqilianyogaapplication.view.popup.PeaBeautyScanCodePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.shape.view.ShapeRadioButton;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Description : 豌豆美容列表
 */
public class PeaBeautyListActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener, OnRefreshListener, OnLoadMoreListener {

    private FrameLayout mRim;
    private ImageView mScanArea;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mPeaBeautyRecycler;
    private PeaBeautyListAdapter peaBeautyListAdapter;
    private FrameLayout mPeaBeautyRecyclerBody;
    private FrameLayout mScanCodeBody;
    private RemoteView remoteView;
    private ShapeRadioButton mPeaBeautyOrder;
    private ShapeRadioButton mPeaBeautyScanCode;
    private RadioGroup mPeaBeautyRadioGroup;

    /**
     * Size of the scan frame in dp; initScanCode multiplies it by screen density to get pixels.
     */
    final int SCAN_FRAME_SIZE = 240;    // 扫描框大小
    int mScreenWidth;   // 屏幕宽
    int mScreenHeight;  // 屏幕高

    /**
     * Page cursor for the list: reset() before a first-page load, nextPage() before a load-more,
     * and decremented again when a later page fails so that a retry asks for the same page.
     */
    private PageInfo pageInfo = new PageInfo();

    /**
     * This is set when a scan result is accepted and cleared when the code check fails or the
     * confirmation popup is dismissed. While it is set, further scan results are ignored.
     */
    private boolean isScanCode = false;
    /**
     * Non-null only while the confirmation popup is showing; showScanCodeDialog uses it to avoid
     * opening a second popup, and the popup's dismiss callback clears it.
     */
    PeaBeautyScanCodePopup beautyScanCodePopup = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, PeaBeautyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pea_beauty_list;
    }

    @Override
    protected void initView() {
        mPeaBeautyOrder = findViewById(R.id.pea_beauty_order);
        mPeaBeautyScanCode = findViewById(R.id.pea_beauty_scan_code);
        mPeaBeautyRadioGroup = findViewById(R.id.pea_beauty_radio_group);
        mRim = findViewById(R.id.rim);
        mScanArea = findViewById(R.id.scan_area);
        mPeaBeautyRecyclerBody = findViewById(R.id.pea_beauty_recycler_body);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mPeaBeautyRecycler = findViewById(R.id.pea_beauty_recycler);
        mScanCodeBody = findViewById(R.id.scan_code_body);

        mPeaBeautyRadioGroup.setOnCheckedChangeListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // Creates remoteView; the lifecycle overrides below call it without a null check, so it
        // must exist before they run.
        initScanCode();


        mPeaBeautyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // 线条
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getContext());
        // Items are separated by a 10 dp white gap.
        spacesItemDecoration.setParam(R.color.white, ConvertUtils.dp2px(10));
        spacesItemDecoration.setNoShowDivider(-1, -1);
        mPeaBeautyRecycler.addItemDecoration(spacesItemDecoration);

        peaBeautyListAdapter = new PeaBeautyListAdapter();
        mPeaBeautyRecycler.setAdapter(peaBeautyListAdapter);
        // Scrolling to the end calls onLoadMore, which advances pageInfo and fetches the next
        // page.
        peaBeautyListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        peaBeautyListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The order id is taken from the adapter's current data at the tapped position, so
                // it reflects the latest setList or addData.
                String orderid = peaBeautyListAdapter.getData().get(position).getOrderid();
                // Only the cancel view reacts; clicks on any other child view are ignored.
                if (view.getId()==R.id.order_cancel){
                    showCancelPopup(orderid);
                }
            }
        });
        peaBeautyListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on the row itself opens the detail screen for that order id.
                String orderid = peaBeautyListAdapter.getData().get(position).getOrderid();
                PeaBeautyOrderDetailActivity.start(getContext(), orderid);
            }
        });

    }

    @Override
    protected void initData() {
        // Loads the first page with pageInfo in its initial state.
        getListData();
    }

    /**
     * 初始化扫码view
     */
    private void initScanCode() {
        // 获取屏幕密度
        float scale = this.getResources().getDisplayMetrics().density;
        // 宽等于屏幕宽
        mScreenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // 高等于屏幕高
        mScreenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // 新建一个矩形(扫描框的大小)
        Rect rect = new Rect();
        // 扫描框大小
        int scanFrameSize = (int) (SCAN_FRAME_SIZE * scale);
        // 扫描框居中
        rect.left = mScreenWidth / 2 - scanFrameSize / 2; // 左上角的x坐标
        // The frame is centred on the screen using integer halves, e.g. density 3.0 gives 720 px,
        // and on a 1080×2340 screen that yields left 180, right 900, top 810, bottom 1530.
        rect.right = mScreenWidth / 2 + scanFrameSize / 2; // 右下角的x坐标
        rect.top = mScreenHeight / 2 - scanFrameSize / 2; // 左上角的y坐标
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2; // 右下角的y坐标
        // 构建RemoteView图层对象
        remoteView = new RemoteView.Builder().setContext(getActivity()).setContinuouslyScan(true).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();

        // With continuous scanning on, this callback can fire many times for the same code while
        // it stays in view.
        remoteView.setOnResultCallback(new OnResultCallback() {
            // 返回结果
            @Override
            public void onResult(HmsScan[] results) {
                //判断扫码结果是否为空
                if (results != null && results.length > 0 && results[0] != null && !TextUtils.isEmpty(results[0].getOriginalValue())) {
                    // Only the first result of a batch is used, and only if it has a non-empty raw
                    // value.
                    HmsScan hmsScan = results[0];
                    // The flag admits one code at a time: it is set here and cleared only by a
                    // failed check or by dismissing the confirmation popup, so repeated frames of
                    // the same code are dropped. A 70 ms vibration confirms that a scan was
                    // accepted.
                    if (!isScanCode) {
                        isScanCode = true;
                        VibrateUtils.vibrate(70);
                        checkCode(hmsScan.getOriginalValue());
                    }
                }
            }
        });

        // 回调onCreate函数
        remoteView.onCreate(getBundle());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The scanner view fills the mRim container.
        mRim.addView(remoteView, params);
    }

    /**
     * 取消弹框
     */
    private void showCancelPopup(final String orderid){
        // cancelData runs only when the user confirms, and the confirm text is shown in red.
        CustomGeneralCentrePopup centrePopup = new CustomGeneralCentrePopup(this, "确定取消此订单核销吗？", () -> cancelData(orderid));
        centrePopup.setConfirmTextColor(ContextCompat.getColor(this,R.color.red));
        new XPopup.Builder(this).asCustom(centrePopup).show();
    }
    /**
     * 取消核销
     * @param orderid
     */
    private void cancelData(String orderid) {
        // Every request here uses the same envelope: an Android flag, the session token, an MCA
        // action name and a nested pdata map with the action's parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "wonderbeauty_cancelCode");

        Map<String, String> mmap = new HashMap<>();
        mmap.put("id", orderid);

        map.put("pdata", mmap);

        // The form is posted encrypted, and the string result is delivered on the main thread,
        // tied to this activity's lifecycle through RxLife.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Stops any refresh animation whatever code comes back.
                    mRefreshLayout.finishRefresh();

                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // A successful cancel reloads the list from the first page so the
                        // cancelled order's new state is shown; code 199 is silently ignored.
                        case "200":
                            toast("取消成功");
                            pageInfo.reset();
                            getListData();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                    }

                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "wonderbeauty_getOrderList");
        Map<String, Object> mmap = new HashMap<>();
        // The page is captured when the request is sent. Both callbacks drop the response if
        // pageInfo.page has changed since then, for example when a refresh resets the page while a
        // load-more response is still pending.
        final int page = pageInfo.page;
        mmap.put("page", page);
        // The page size of 10 matches the size check that decides whether more pages may exist.
        mmap.put("num", "10");
        map.put("pdata", mmap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if (page != pageInfo.page) {
                        return;
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    mRefreshLayout.finishRefresh();

                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            PeaBeautyOrderBean bean = GsonUtils.fromJson(s, PeaBeautyOrderBean.class);
                            // The first page replaces the adapter's data; later pages are
                            // appended.
                            if (pageInfo.isFirstPage()){
                                peaBeautyListAdapter.setList(bean.getTdata());
                            }else {
                                peaBeautyListAdapter.addData(bean.getTdata());
                            }
                            // A short page ends loading, e.g. 7 items shows the end state. A full
                            // page of 10 allows another load-more, which on an exhausted list is
                            // expected to get code 199 and end there.
                            if (bean.getTdata().size()<10){
                                peaBeautyListAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                peaBeautyListAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            break;
                        case "199":
                            // Code 199 means no data: on the first page the list is cleared and
                            // the empty layout is shown, and on a later page the list is marked as
                            // ended.
                            if (pageInfo.isFirstPage()){
                                peaBeautyListAdapter.setList(new ArrayList<>());
                                peaBeautyListAdapter.setEmptyView(R.layout.empty_view_layout);
                            }else {
                                peaBeautyListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            // For other codes on a later page, the page is rolled back and
                            // load-more is marked failed, so the next attempt requests the same
                            // page. The first page shows only the toast.
                            if (!pageInfo.isFirstPage()) {
                                pageInfo.page--;
                                peaBeautyListAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            break;
                    }


                }, throwable -> {
                    if (page != pageInfo.page) {
                        return;
                    }
                    mRefreshLayout.finishRefresh();
                    ToastUtil.showLong("网络异常，请稍后重试");
                    // A network error gets the same rollback as a server error code.
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                        peaBeautyListAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The order tab reloads from the first page, pauses scanning and shows the list.
        if (checkedId == R.id.pea_beauty_order) {
            pageInfo.reset();
            getListData();
            remoteView.pauseContinuouslyScan();
            mPeaBeautyRecyclerBody.setVisibility(View.VISIBLE);
            mScanCodeBody.setVisibility(View.GONE);
        } else if (checkedId == R.id.pea_beauty_scan_code) {
            // The scan tab first asks for camera permission. PermissionX shows an explanation
            // dialog before the request, and a settings dialog if the permission has been
            // permanently denied. The view switches only when the permission is granted.
            PermissionX.init(this).permissions(Manifest.permission.CAMERA).onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                @Override
                public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                    PermissionPromptDialog dialog = new PermissionPromptDialog(PeaBeautyListActivity.this, "扫码需要您同意以下权限才能正常使用", deniedList);
                    scope.showRequestReasonDialog(dialog);
                }
            }).onForwardToSettings(new ForwardToSettingsCallback() {
                @Override
                public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                    PermissionPromptDialog dialog = new PermissionPromptDialog(PeaBeautyListActivity.this, "您需要去设置中手动开启以下权限", deniedList);
                    scope.showForwardToSettingsDialog(dialog);
                }
            }).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        // Resumes continuous scanning and shows the camera view instead of the
                        // list.
                        remoteView.resumeContinuouslyScan();
                        mScanCodeBody.setVisibility(View.VISIBLE);
                        mPeaBeautyRecyclerBody.setVisibility(View.GONE);
                    } else {
                        toast("权限不足,无法扫码");
                    }
                }
            });

        }
    }

    /**
     * 检查核销码
     */
    private void checkCode(final String excode) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "wonderbeauty_checkCode");
        Map<String, String> mmap = new HashMap<>();
        mmap.put("excode", excode);
        map.put("pdata", mmap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // On success, the member's card name, phone and nickname are read from
                            // tdata for the confirmation popup. isScanCode stays set until that
                            // popup is dismissed.
                            String cardName=GsonUtil.getJsonFromKey(tdata,"card_name");
                            String phone=GsonUtil.getJsonFromKey(tdata,"phone");
                            String nickname=GsonUtil.getJsonFromKey(tdata,"nickname");
                            showScanCodeDialog(excode,phone,cardName,nickname);
                            break;
                        case "199":
                            // A 199 code, any other code or a network error clears the flag, so
                            // the next scanned code is accepted.
                            isScanCode = false;
                            break;
                        default:
                            isScanCode = false;
                            ToastUtil.showLong("" + msg);
                            break;
                    }


                }, throwable -> isScanCode = false);
    }

    /**
     * 显示核销确认弹框
     */
    private void showScanCodeDialog(final String excode,final String phone,final String cardName,final String name) {
        // If a confirmation popup is already showing, the new code is ignored.
        if (beautyScanCodePopup==null){
            beautyScanCodePopup=new PeaBeautyScanCodePopup(this,name,phone,cardName);
            beautyScanCodePopup.setOnConfirmListener(new PeaBeautyScanCodePopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming redeems the same code that was checked.
                    scanCode(excode);
                }
            });
            new XPopup.Builder(this).setPopupCallback(new SimpleCallback(){
                @Override
                public void onDismiss(BasePopupView popupView) {
                    super.onDismiss(popupView);
                    // Dismissal clears both the popup reference and the scan gate, which
                    // re-enables scanning.
                    beautyScanCodePopup=null;
                    isScanCode = false;
                }
            }).asCustom(beautyScanCodePopup).show();
        }
    }

    /**
     * Redeems a checked code. It shows a result dialog for 200 or 199 and a toast otherwise; it
     * neither changes isScanCode nor reloads the list.
     */
    private void scanCode(String excode){
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "wonderbeauty_scanCode");

        Map<String, String> mmap = new HashMap<>();
        mmap.put("excode", excode);
        map.put("pdata", mmap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            new PeaBeautyHintDialog.Builder(this, "兑换成功！").show();
                            break;
                        case "199":
                            new PeaBeautyHintDialog.Builder(this, "信息有误！").show();
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    @Override
    protected void onStart() {
        // Each lifecycle callback calls super first and then forwards the same event to the
        // RemoteView.
        super.onStart();
        // 回调开始onStart函数
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回调开始onResume函数
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 回调OnPause函数
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 回调onStop函数
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 回调onDestroy函数
        remoteView.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from the first page.
        pageInfo.reset();
        getListData();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before fetching; getListData rolls it back if that page fails.
        pageInfo.nextPage();
        getListData();
    }
}
