/*
 * Lists members' cards from the server, ten per page, and opens the card details screen for a
 * tapped card. getCards serves both the first load from initData and each load-more. The page
 * field remembers the last page that loaded, so load-more asks for the one after it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MembershipCardAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.CardManageActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员卡：场馆全部会员的卡，分页；点一张卡进入卡详情
 */
public class MembershipCardActivity extends AppActivity {
    private MembershipCardAdapter membershipCardAdapter;
    /**
     * Last page that loaded successfully. It changes only on code 200, so a failed load-more asks
     * for the same next page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_card;
    }

    @Override
    protected void initView() {
        setTitle("会员卡");
        RecyclerView recycler = findViewById(R.id.membership_card_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        membershipCardAdapter = new MembershipCardAdapter(new ArrayList<>());
        // Asks for the page after the last one that loaded, e.g. page 3 after pages 1 and 2.
        membershipCardAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getCards(page + 1));
        membershipCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, CardManageActivity.class);
            // The whole tapped card entry is passed to the details screen as the Bean extra.
            intent.putExtra("Bean", membershipCardAdapter.getData().get(position));
            startActivity(intent);
        });
        recycler.setAdapter(membershipCardAdapter);
    }

    @Override
    protected void initData() {
        getCards(1);
    }

    private void getCards(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "user_getUserCardList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        // The page size 10 must match the size check on the response, which treats a shorter page
        // as the last one.
        pdata.put("num", 10);
        map.put("pdata", pdata);
        // A network error marks load-more as failed, on the first load too.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            // The parameter shadows the field; this assignment records the page
                            // that just loaded.
                            this.page = page;
                            MembershipCardBean bean = GsonUtil.getBeanFromJson(s, MembershipCardBean.class);
                            // Page 1 replaces the list, so reloading starts fresh; later pages are
                            // appended.
                            if (page == 1) {
                                membershipCardAdapter.setNewInstance(bean.getTdata());
                            } else {
                                membershipCardAdapter.addData(bean.getTdata());
                            }
                            // With 10 per page, a page of 10 leaves load-more open and a page of 4
                            // ends it. A last page of exactly 10 needs one more request, which
                            // then ends it by coming back short or with code 199.
                            if (bean.getTdata().size() < 10) {
                                membershipCardAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                membershipCardAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            // Code 199 past page 1 ends load-more; on page 1 it shows an empty
                            // view reading 暂无会员卡 instead of the list.
                            if (page > 1) {
                                membershipCardAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                ((TextView) empty.findViewById(R.id.empty_content)).setText("暂无会员卡");
                                membershipCardAdapter.setEmptyView(empty);
                            }
                            break;
                        default:
                            // Any other code only shows the server's msg.
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, throwable -> membershipCardAdapter.getLoadMoreModule().loadMoreFail());
    }
}
