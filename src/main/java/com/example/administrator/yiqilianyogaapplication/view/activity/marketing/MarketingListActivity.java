/*
 * Base screen for the marketing activity lists. initView sets the title from title(), adds a
 * vertical RecyclerView, and installs the adapter that createAdapter() returns. initData posts one
 * encrypted form request, using mca() as the call name. The reply's code decides what happens
 * next: 200 hands the raw reply to rows(), which parses it into the list; 199 clears the list and
 * shows an empty view carrying the server msg; any other code is toasted as msg. The reply handler
 * uses adapter, so adapter must already exist when the reply arrives.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 营销活动列表（拼团、砍价、秒杀、买赠）：场馆的一类活动，由各自的适配器显示
 */
public abstract class MarketingListActivity<T> extends AppActivity {
    /**
     * Set once in initView from createAdapter(). The reply handler and subclass listeners both
     * read it, so it stays null until initView has run.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected abstract String title();

    protected abstract String mca();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /**
     * Receives the whole reply string, not just the data part. It is called only when code is
     * "200", and its result replaces the adapter's list.
     */
    protected abstract List<T> rows(String reply);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marketing_list;
    }

    @Override
    protected void initView() {
        setTitle(title());
        RecyclerView recycler = findViewById(R.id.marketing_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        // The session token goes with every request. pdata is an empty map because these list
        // calls take no filters.
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", mca());
        map.put("pdata", new HashMap<>());
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            adapter.setList(rows(s));
                            break;
                        case "199":
                            // Clearing the rows first lets the empty view show instead of stale
                            // rows from an earlier load.
                            adapter.setList(new ArrayList<>());
                            // Inflated without a parent, and its text is then set to the server's
                            // msg.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText(msg);
                            adapter.setEmptyView(view);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
}
