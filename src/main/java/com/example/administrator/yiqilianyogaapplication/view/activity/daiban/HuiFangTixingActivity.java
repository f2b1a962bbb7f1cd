/*
 * Lists members whose follow-up reminder is due and opens HuiFangActivity for the one tapped. An
 * anonymous adapter binds the reminder beans, and getData fills it by posting
 * user_getVisitRemindList. getData is called from onResume and not from initData, so it runs on
 * first show and again on each return. A click passes the row's user_id and an isDaiBan value of
 * 1.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.daiban;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.HuiFangTixingBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.HuiFangActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 回访提醒：提醒日期已到的会员，点击添加回访
 */
public class HuiFangTixingActivity extends AppActivity {

    /**
     * Filled only by getData; setList replaces its contents on each response.
     */
    private BaseQuickAdapter<HuiFangTixingBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hui_fang_tixing;
    }

    @Override
    protected void initView() {
        setTitle("回访提醒");
        RecyclerView recyclerView = findViewById(R.id.hui_fang_tixing_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<HuiFangTixingBean, BaseViewHolder>(R.layout.hui_fang_tixing_item) {
            @Override
            protected void convert(BaseViewHolder holder, HuiFangTixingBean item) {
                // Each row shows name, the phone from the moblie field, the reminder date with a
                // fixed prefix, and the note.
                holder.setText(R.id.hui_fang_tixing_name, item.getRealname());
                holder.setText(R.id.hui_fang_tixing_phone, item.getMoblie());
                holder.setText(R.id.hui_fang_tixing_time, "提醒日期：" + item.getVisittime());
                holder.setText(R.id.hui_fang_tixing_note, item.getNote());
            }
        };
        // The bean is read from the adapter's data at click time, so the latest refreshed list is
        // used.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, HuiFangActivity.class);
            intent.putExtra("isDaiBan", 1);
            intent.putExtra("user_id", adapter.getData().get(position).getUser_id());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回访添加完成回到此页时重新获取
        getData();
    }

    private void getData() {
        // No pdata is sent; the token and the MCA name alone select this list.
        Map<String, Object> manager = new HashMap<>();
        manager.put("Android", "Y");
        manager.put("_token", MainApplication.getTOKEN(getActivity()));
        manager.put("MCA", "user_getVisitRemindList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(manager).toObservable(Response.class).as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    switch (s.getCode()) {
                        // Code 199 clears the list and shows the empty view.
                        case 199:
                            adapter.setList(new ArrayList<>());
                            adapter.setEmptyView(R.layout.empty_view_layout);
                            break;
                        // Code 200 replaces all rows with tdata parsed as a list of reminder
                        // beans.
                        case 200:
                            adapter.setList(GsonUtils.fromJson(s.getTdata(), GsonUtils.getListType(HuiFangTixingBean.class)));
                            break;
                        // Any other code shows msg and keeps the rows already shown; a network
                        // failure shows the fixed text instead.
                        default:
                            ToastUtil.showLong("" + s.getMsg());
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }
}
