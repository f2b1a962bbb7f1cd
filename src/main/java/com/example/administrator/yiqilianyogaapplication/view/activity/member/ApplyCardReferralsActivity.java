/*
 * Search screen for a card-application referrer. It holds references to the search field, cancel
 * text and result list, and onViewClicked closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * 办卡推荐人搜索
 */
public class ApplyCardReferralsActivity extends BaseActivity {
    ImageView advanceAboutSearchIm;
    EditText referralsCardSearchEd;
    RelativeLayout chainSearchLayout;
    TextView referralsCardCancel;
    RecyclerView referralsCardRecycler;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_card_referrals;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    /**
     * Ends the activity without setting a result, so a caller waiting for one receives
     * RESULT_CANCELED.
     */
    public void onViewClicked() {
        finish();
    }
}
