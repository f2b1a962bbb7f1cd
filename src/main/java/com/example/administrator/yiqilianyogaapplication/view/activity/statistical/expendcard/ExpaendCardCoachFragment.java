/*
 * Lists card consumption per coach for a date range in a RecyclerView, as a fragment of the
 * expend-card statistics activity. initView registers with the event bus, reads the chain flag
 * from the arguments and the start and end times from the attached activity, and installs an empty
 * adapter; initData then sends the first request. getData posts the range with flag 2, plus venue
 * fields for chain stores. It then fills the list, shows an empty view, or toasts the server
 * message. A bus event with code 1038 replaces the range (and the venues when chained) and
 * reloads; the fragment unregisters in onDestroy.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ExpandCardCoachBean;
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
 * 消耗张数助教
 */
public class ExpaendCardCoachFragment extends UIFragment<ExpendCardStatisticalActivity>{

    /**
     * Start and end of the queried range, sent as pdata.stime and pdata.etime and replaced by each
     * 1038 event.
     */
    private String stime;
    private String etime;
    /**
     * Set only when arguments exist; when true, requests add venue_type 1 and the venues string,
     * and events must carry venues.
     */
    private boolean isChain;
    /**
     * Empty until a 1038 event supplies venues; it is sent only when isChain is true.
     */
    private String venues = "";
    private boolean isPause = false;
    private ExpendCardCoachAdapter expendCardCoachAdapter;
    RecyclerView expandeCardCoachRecycler;
    TextView expande_card_coach_title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expaend_card_coach;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDestroy; onEvent can fire at any point
        // between the two.
        EventBusUtils.register(this);
        expandeCardCoachRecycler = (RecyclerView) findViewById(R.id.expande_card_coach_recycler);
        expande_card_coach_title = (TextView) findViewById(R.id.expande_card_coach_title);

        Bundle bundle = getArguments();
        if (bundle != null) {
            stime = bundle.getString("stime");
            etime = bundle.getString("etime");
            isChain = bundle.getBoolean("isChain");
            stime = getAttachActivity().stime;
            etime = getAttachActivity().etime;
        }
        expandeCardCoachRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        expendCardCoachAdapter = new ExpendCardCoachAdapter(new ArrayList<>());
        expandeCardCoachRecycler.setAdapter(expendCardCoachAdapter);
    }

    /**
     * Stores the arguments under the keys that initView reads back from the bundle.
     */
    public static ExpaendCardCoachFragment newInstance(String stime, String etime, boolean isChain) {
        ExpaendCardCoachFragment expaendCardCoachFragment = new ExpaendCardCoachFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stime", stime);
        bundle.putString("etime", etime);
        bundle.putBoolean("isChain", isChain);
        expaendCardCoachFragment.setArguments(bundle);
        return expaendCardCoachFragment;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Builds the request from the current fields, so it reflects the latest event; a failed
     * request only prints its stack trace.
     */
    private void getData() {
        Map<String,Object> params = new HashMap<>();
        params.put("Android","Y");
        params.put("_token", MainApplication.getTOKEN(getActivity()));
        params.put("MCA","tongji_haokaCount");
        Map<String,Object> data = new HashMap<>();
        data.put("stime",stime);
        data.put("etime",etime);
        // Flag "2" asks tongji_haokaCount for the coach breakdown; the course fragment sends "3"
        // to the same endpoint.
        data.put("flag","2");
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
                                // On code 200 the whole response is parsed, and its tdata list
                                // replaces the adapter's items while the header title becomes
                                // visible.
                                case "200":
                                    expande_card_coach_title.setVisibility(View.VISIBLE);
                                    ExpandCardCoachBean expandCardCoachBean = GsonUtil.getBeanFromJson(str, ExpandCardCoachBean.class);
                                    expendCardCoachAdapter.setNewInstance(expandCardCoachBean.getTdata());
                                    break;
                                // On code 199 the list is emptied, a fresh empty view reading
                                // "暂无数据" is attached, and the title is hidden.
                                case "199":
                                    expande_card_coach_title.setVisibility(View.GONE);
                                    expendCardCoachAdapter.setNewInstance(new ArrayList<>());
                                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                                    TextView empty_content = emptyView.findViewById(R.id.empty_content);
                                    empty_content.setText("暂无数据");
                                    expendCardCoachAdapter.setEmptyView(emptyView);
                                    break;
                                // Any other code shows the server's msg as a toast.
                                default:
                                    ToastUtil.showLong(msg);
                                    break;
                            }
                        }, Throwable::printStackTrace);
    }
    /**
     * Runs on the posting thread; getData still delivers its result on the main thread. The data
     * must be a String[] with at least two entries, or three when isChain is true.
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
        // Stops 1038 events from reaching a destroyed fragment.
        EventBusUtils.unregister(this);
    }
}
