/*
 * Shows one membership card's details in four tabs: detail, class attendance, consumption and
 * change records. Each tab is backed by its own fragment. The right title-bar action opens
 * BianJiCardActivity for editing and passes along the same "Bean" extra this screen received.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changerecord.ChangeFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.CardManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.RecordsConsumptionFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.StudyFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.XiangXiFragment;
import com.hjq.bar.TitleBar;

/**
 * 会员卡详情：extra "Bean"（MembershipCardBean.TdataBean）的详细、上课记录、消费记录、变更记录；右上角编辑
 */
public class CardManageActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_manage;
    }

    @Override
    protected void initView() {
        setTitle("会员卡详情");
        // Tab titles and fragments are paired by order, so the four titles must stay in the same
        // order as the four fragment arguments.
        CardManagementActivity.tabs(this, findViewById(R.id.card_manage_tab), findViewById(R.id.card_manage_vp),
                new String[]{"详细", "上课记录", "消费记录", "变更记录"}, XiangXiFragment.newInstance(),
                StudyFragment.newInstance(), RecordsConsumptionFragment.newInstance(), ChangeFragment.newInstance());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        Intent intent = new Intent(this, BianJiCardActivity.class);
        // The cast to Parcelable selects the putExtra overload for Parcelable values; the card
        // object is handed on as received.
        intent.putExtra("Bean", (android.os.Parcelable) getIntent().getParcelableExtra("Bean"));
        startActivity(intent);
    }
}
