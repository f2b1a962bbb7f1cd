/*
 * Lists card consumption per course for a date range in a RecyclerView, as a fragment of the
 * expend-card statistics activity. initView registers with the event bus, reads the chain flag
 * from the arguments and the range from the attached activity, and installs an empty adapter
 * before initData sends the first request. getData posts the range with flag 3, adding venue
 * fields for chain stores, and shows the rows, an empty view or the server message. A bus event
 * with code 1038 swaps in a new range (and venues when chained) and repeats the request until
 * onDestroy unregisters the fragment.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ExpendCardCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 消耗张数课程
 */
public class ExpaendCardCourseFragment extends UIFragment<ExpendCardStatisticalActivity>{

    /**
     * Current query range, sent in pdata and overwritten by each 1038 event before the reload.
     */
    private String stime;
    private String etime;
    /**
     * Read from the arguments only when a bundle exists; when true, requests include venue_type 1
     * and venues, and events must supply a venues entry.
     */
    private boolean isChain;
    /**
     * Starts empty and changes only through chained 1038 events; it is not sent for single stores.
     */
    private String venues = "";
    private boolean isPause = false;
    private ExpendCardCoourseAdapter expendCardCoourseAdapter;
    RecyclerView expandCardCourseRecycler;
    TextView expand_card_course_title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expaend_card_course;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so events are handled for the fragment's whole
        // lifetime after initView.
        EventBusUtils.register(this);
        expandCardCourseRecycler = (RecyclerView) findViewById(R.id.expand_card_course_recycler);
        expand_card_course_title = (TextView) findViewById(R.id.expand_card_course_title);
        Bundle bundle = getArguments();
        if (bundle != null) {
            stime = bundle.getString("stime");
            etime = bundle.getString("etime");
            isChain = bundle.getBoolean("isChain");
            stime = getAttachActivity().stime;
            etime = getAttachActivity().etime;
        }
        expandCardCourseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        expendCardCoourseAdapter = new ExpendCardCoourseAdapter(new ArrayList<>());
        expandCardCourseRecycler.setAdapter(expendCardCoourseAdapter);
    }

    /**
     * Packs the range and chain flag under the keys initView reads back.
     */
    public static ExpaendCardCourseFragment newInstance(String stime, String etime, boolean isChain){
        ExpaendCardCourseFragment expaendCardCourseFragment = new ExpaendCardCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stime", stime);
        bundle.putString("etime", etime);
        bundle.putBoolean("isChain", isChain);
        expaendCardCourseFragment.setArguments(bundle);
        return expaendCardCourseFragment;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Reads stime, etime, isChain and venues at call time, so a reload after an event uses the new
     * values.
     */
    private void getData() {
        Map<String,Object> params = new HashMap<>();
        params.put("Android","Y");
        params.put("_token",MainApplication.getTOKEN(getActivity()));
        params.put("MCA","tongji_haokaCount");
        Map<String,Object> data = new HashMap<>();
        data.put("stime",stime);
        data.put("etime",etime);
        // Flag "3" selects the course breakdown from the same endpoint the coach fragment calls
        // with "2".
        data.put("flag","3");
        if (isChain) {
            data.put("venue_type","1");
            data.put("venues",venues);
        }
        params.put("pdata",data);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        str -> {
                            String code = GsonUtil.getJsonFromKey(str, "code");
                            String msg = GsonUtil.getJsonFromKey(str, "msg");
                            switch (code){
                                // On code 200 the full response is parsed, its tdata replaces the
                                // adapter rows, and then the title is shown.
                                case "200":
                                    ExpendCardCourseBean expendCardCourseBean = GsonUtil.getBeanFromJson(str, ExpendCardCourseBean.class);
                                    expendCardCoourseAdapter.setNewInstance(expendCardCourseBean.getTdata());
                                    expand_card_course_title.setVisibility(View.VISIBLE);
                                    break;
                                // On code 199 the rows are cleared, a newly inflated empty view
                                // reading "暂无数据" is set, and the title is hidden.
                                case "199":
                                    expendCardCoourseAdapter.setNewInstance(new ArrayList<>());
                                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                                    TextView empty_content = emptyView.findViewById(R.id.empty_content);
                                    empty_content.setText("暂无数据");
                                    expendCardCoourseAdapter.setEmptyView(emptyView);
                                    expand_card_course_title.setVisibility(View.GONE);
                                    break;
                                // Other codes toast the server's msg; a failed request toasts
                                // "网络请求失败" instead.
                                default:
                                    ToastUtil.showLong(msg);
                                    break;
                            }
                        },
                        throwable -> ToastUtil.showLong("网络请求失败"));
    }

    /**
     * Handles only code 1038, on the thread that posted it. The payload must be a String[] of
     * start and end time, with venues as a third entry when isChain is true.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage message) {
        if (message.getCode() == 1038) {
            String[] time = (String[]) message.getData();
            stime = time[0];
            etime = time[1];
            if (isChain) {
                venues = time[2];
            }
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery once the fragment is destroyed.
        EventBusUtils.unregister(this);
    }
}
