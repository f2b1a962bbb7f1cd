/*
 * Lists the membership cards held by the member whose id comes in the "user_id" extra. initData
 * sends one user_getUserCardList request and fills the adapter from its tdata. Tapping a card
 * opens CardManageActivity with that card as the "Bean" extra, which the detail screen then
 * forwards to its editor.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberHoldCardAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员卡管理：extra "user_id" 的会员持有的卡；点一张卡进入卡详情
 */
public class MemberCardManageActivity extends AppActivity {
    private MemberHoldCardAdapter memberHoldCardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_card_manage;
    }

    @Override
    protected void initView() {
        setTitle("会员卡管理");
        RecyclerView recycler = findViewById(R.id.member_card_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        memberHoldCardAdapter = new MemberHoldCardAdapter(new ArrayList<>());
        // Reads the card at the tapped position from the adapter's current data and passes the
        // object itself as "Bean".
        memberHoldCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, CardManageActivity.class);
            intent.putExtra("Bean", memberHoldCardAdapter.getData().get(position));
            startActivity(intent);
        });
        recycler.setAdapter(memberHoldCardAdapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "user_getUserCardList");
        Map<String, Object> pdata = new HashMap<>();
        // Requests page 1 with up to 999 cards, so one response holds the member's whole list; no
        // further pages are fetched.
        pdata.put("user_id", getString("user_id"));
        pdata.put("page", 1);
        pdata.put("num", 999);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // "200" replaces the adapter data with the parsed card list; "199" means the
                    // member has no cards and shows an empty view; any other code shows the
                    // server's msg.
                    if ("200".equals(code)) {
                        memberHoldCardAdapter.setNewInstance(GsonUtil.getBeanFromJson(s, MembershipCardBean.class).getTdata());
                    } else if ("199".equals(code)) {
                        // The empty layout is inflated with a null root because the adapter
                        // attaches it itself; its text is changed to say there is no membership
                        // card.
                        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                        ((TextView) empty.findViewById(R.id.empty_content)).setText("暂无会员卡");
                        memberHoldCardAdapter.setEmptyView(empty);
                    } else {
                        // Failures only show a toast; the list keeps whatever it held before.
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }
}
