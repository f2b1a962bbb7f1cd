/*
 * Shows the 缴费记录 screen on the title-only layout. start is the entry point: it packs a date range
 * plus venue, card, payment, staff, user and type filters into the intent under their parameter
 * names, with isAll as a boolean.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;

/**
 * 缴费记录（售卡明细）
 */
public class SaleCardDetailActivity extends AppActivity {

    /**
     * stime and etime are forwarded as given, with no format check here. Every other argument is
     * likewise put in the intent unchanged.
     */
    public static void start(Context context, String stime, String etime, String venId, String cardType, String cardClass,
                             String payType, String adminId, String userId, String typeId, String cardId, boolean isAll) {
        Intent intent = new Intent(context, SaleCardDetailActivity.class);
        intent.putExtra("stime", stime);
        intent.putExtra("etime", etime);
        intent.putExtra("venId", venId);
        intent.putExtra("cardType", cardType);
        intent.putExtra("cardClass", cardClass);
        intent.putExtra("payType", payType);
        intent.putExtra("adminId", adminId);
        intent.putExtra("userId", userId);
        intent.putExtra("typeId", typeId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("isAll", isAll);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitle("缴费记录");
    }

    @Override
    protected void initData() {
    }
}
