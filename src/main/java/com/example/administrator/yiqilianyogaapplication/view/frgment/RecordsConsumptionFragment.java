/*
 * Shows a paged list of consumption records for one membership card, fetched from the server and
 * extended as the user scrolls. initView reads the card bean from the host activity's intent under
 * "Bean", builds the list and registers this fragment as the adapter's load-more listener;
 * initData then requests the first page. Later pages go through onLoadMore, which advances page
 * and clears isRefresh so the shared response handler appends rows instead of replacing them. The
 * handler branches on the response code: 200 fills the list, 199 means no rows, other codes show
 * the server message, and failures while loading more roll page back.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.RecordsConsumptionMemberCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.RecordsConsumptionBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.CardManageActivity;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class RecordsConsumptionFragment extends UIFragment<CardManageActivity> implements OnLoadMoreListener {
    /**
     * Card whose records are listed; its id is sent as card_id in every request, so it must be set
     * by initView before initData runs.
     */
    MembershipCardBean.TdataBean perCardListBean;
    private RecyclerView recordsConsumptionRecycler;
    private RecordsConsumptionMemberCardAdapter recordsConsumptionMemberCardAdapter;
    /**
     * Last page requested; starts at 1, is raised by onLoadMore and lowered again when that page
     * fails, so the next load-more asks for the same page.
     */
    private int page=1;
    /**
     * Page size sent with load-more requests.
     */
    private int num=10;
    /**
     * True only for the initial request; once onLoadMore runs it stays false, so later 200
     * responses append and failures roll page back.
     */
    private boolean isRefresh=true;
    /**
     * Cleared by the first 200 response; while still true, a 199 response shows the empty view
     * instead of ending load-more.
     */
    private boolean isFirst=true;

    public static RecordsConsumptionFragment newInstance() {
        return new RecordsConsumptionFragment();
    }

    @Override
    protected void initView() {
        recordsConsumptionRecycler = (RecyclerView) findViewById(R.id.records_consumption_recycler);
        Intent intent = getActivity().getIntent();
        perCardListBean = intent.getParcelableExtra("Bean");
        recordsConsumptionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getContext());
        // White spacing of 15 dp, converted to pixels for the decoration.
        spacesItemDecoration.setParam(R.color.white, ConvertUtils.dp2px(15));
        spacesItemDecoration.setShowTopDivider(true);
        spacesItemDecoration.setNoShowDivider(0, 0);
        recordsConsumptionRecycler.addItemDecoration(spacesItemDecoration);
        recordsConsumptionMemberCardAdapter = new RecordsConsumptionMemberCardAdapter(new ArrayList<>());
        // Scrolling to the end of the list then calls onLoadMore on this fragment.
        recordsConsumptionMemberCardAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        recordsConsumptionRecycler.setAdapter(recordsConsumptionMemberCardAdapter);

    }

    @Override
    protected void initData() {
        // Asks for page 1 with 10 rows, the same values as the fields' starting page and num;
        // isRefresh is still true, so the result replaces the list.
        getRecordsConsumptionData(1,10);
    }

    /**
     * Wraps the platform flag, token and the MCA action name in an outer map, with the card id and
     * paging values nested under pdata.
     */
    private void getRecordsConsumptionData(int page, int num) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "card_getCardConsumeLog");
        Map<String, Object> pdata=new HashMap<>();
        pdata.put("card_id",perCardListBean.getId());
        pdata.put("page",page);
        pdata.put("num",num);
        map.put("pdata", pdata);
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
                            isFirst=false;
                            RecordsConsumptionBean recordsConsumptionBean = GsonUtil.getBeanFromJson(s, RecordsConsumptionBean.class);
                            if (isRefresh){
                                recordsConsumptionMemberCardAdapter.setNewInstance(recordsConsumptionBean.getTdata());
                            }else {
                                recordsConsumptionMemberCardAdapter.addData(recordsConsumptionBean.getTdata());
                            }
                            // A page shorter than 10 rows ends load-more. For a card with exactly
                            // 10 records, page 1 is full, so load-more fires; page 2 then gets
                            // 199, and because isFirst is now false, load-more ends.
                            if (recordsConsumptionBean.getTdata().size()<10){
                                recordsConsumptionMemberCardAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                recordsConsumptionMemberCardAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (!isFirst){
                                recordsConsumptionMemberCardAdapter.getLoadMoreModule().loadMoreEnd();
                            }else {
                                // First request with no data: the list is cleared and a view with
                                // a "no records" message is shown in its place.
                                recordsConsumptionMemberCardAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                                TextView viewById = view.findViewById(R.id.empty_content);
                                viewById.setText("暂无消费记录");
                                recordsConsumptionMemberCardAdapter.setEmptyView(view);
                            }

                            break;
                        default:
                            ToastUtil.showLong(msg);
                            if (!isRefresh) {
                                // Example: page 2 fails, page returns to 1 and loadMoreFail lets
                                // the user retry, which requests page 2 again.
                                this.page--;
                                recordsConsumptionMemberCardAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            break;
                    }
                }, throwable -> {
                    // A failed initial request leaves the list as it was and shows no message.
                    if (!isRefresh) {
                        this.page--;
                        recordsConsumptionMemberCardAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Page is advanced before the request, so the handlers can undo it on failure.
        page++;
        isRefresh=false;
        getRecordsConsumptionData(page,num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_records_consumption;
    }
}
