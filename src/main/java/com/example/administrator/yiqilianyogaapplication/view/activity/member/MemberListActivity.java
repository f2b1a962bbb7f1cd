/*
 * Lists the venue's members from one request and opens the details screen for the tapped member.
 * initView builds the toolbar and the list, hides the filter bar and index bar, and wires the
 * mass-texting, back and search buttons. initData fills the adapter, and item clicks read the
 * tapped entry from the adapter's data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberAndVisitorsAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员：本场馆的会员列表，点击进入会员详情，可搜索与群发短信
 */
public class MemberListActivity extends AppActivity {
    private MemberAndVisitorsAdapter memberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("会员");
        TextView menu = findViewById(R.id.toolbar_general_menu);
        menu.setText("群发");
        menu.setVisibility(View.VISIBLE);
        findViewById(R.id.shaixuan_layout).setVisibility(View.GONE);
        findViewById(R.id.indexBar).setVisibility(View.GONE);
        setOnClickListener(menu, findViewById(R.id.toolbar_general_back), findViewById(R.id.bt_search));

        RecyclerView recyclerView = findViewById(R.id.rv_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new MemberAndVisitorsAdapter(new ArrayList<>());
        recyclerView.setAdapter(memberAdapter);
        // The member's id and user_id become the id and userId extras of the details screen, with
        // flag false.
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemberAndVisitorsBaen.TdataBean bean = memberAdapter.getData().get(position);
            MemberDetailsActivity.start(this, bean.getId(), bean.getUser_id(), false);
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "user_memberList");
        Map<String, Object> pdata = new HashMap<>();
        // Only page 1 is ever requested, with num 2000, and there is no load-more, so the list
        // holds whatever that single page returns.
        pdata.put("num", 2000);
        pdata.put("page", 1);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // Code 200 replaces the list with tdata; 199 leaves it as is without a
                    // message; any other code shows the server's msg.
                    if ("200".equals(code)) {
                        MemberAndVisitorsBaen bean = GsonUtil.getBeanFromJson(s, MemberAndVisitorsBaen.class);
                        memberAdapter.setList(bean.getTdata());
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The only views given this listener are the menu, search and back buttons, so the final
        // branch handles the back button.
        if (view.getId() == R.id.toolbar_general_menu) {
            MassTextingActivity.start(this);
        } else if (view.getId() == R.id.bt_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            // type "10" matches the role code that MemberDetailsActivity treats as a member.
            intent.putExtra("type", "10");
            startActivity(intent);
        } else {
            finish();
        }
    }
}
