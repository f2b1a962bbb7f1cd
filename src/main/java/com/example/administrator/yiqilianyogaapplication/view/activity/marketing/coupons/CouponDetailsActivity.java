/*
 * Shows the entries returned for one coupon in a vertical list. start passes the coupon id as the
 * "id" extra, initData reads it back under the same key, and getData posts it as pdata.mkid with
 * the action "activity_userVoucherList". On a "200" reply the tdata array replaces the adapter's
 * rows; any other code leaves the list as it was, and a transport error only shows a toast.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CouponDetailsAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CouponDetailsBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 优惠券预览详情
 */
public class CouponDetailsActivity extends AppActivity {

    private RecyclerView mCouponDetailsRecycler;
    private CouponDetailsAdapter couponDetailsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    protected void initView() {
        mCouponDetailsRecycler = findViewById(R.id.coupon_details_recycler);
        // The adapter starts empty; rows appear only once getData's reply has been parsed.
        couponDetailsAdapter = new CouponDetailsAdapter();
        mCouponDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCouponDetailsRecycler.setAdapter(couponDetailsAdapter);
    }

    @Override
    protected void initData() {
        String id = getString("id");
        getData(id);
    }

    /**
     * Requests to the shared endpoint carry the same envelope: the platform flag, the session
     * token from MainApplication, an MCA action name, and a nested pdata map holding the action's
     * own arguments.
     */
    private void getData(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "activity_userVoucherList");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mkid", id);
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity, so the adapter is only updated while the screen exists.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    XLog.e(s);
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // tdata was already pulled out as its own JSON string, so it is parsed
                            // directly as a list of CouponDetailsBean rather than through a
                            // wrapper bean.
                            List<CouponDetailsBean> couponDetailsBeans = GsonUtils.fromJson(tdata, GsonUtils.getListType(CouponDetailsBean.class));
                            couponDetailsAdapter.setList(couponDetailsBeans);
                            break;
                        default:
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CouponDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
