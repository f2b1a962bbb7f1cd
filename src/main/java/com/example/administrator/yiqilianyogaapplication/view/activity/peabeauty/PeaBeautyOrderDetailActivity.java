/*
 * Shows the details of one redemption order, whose id arrives as the "id" intent extra put there
 * by start(). initData reads that id and fetches the detail, and the success branch fills each
 * text view from the parsed response. The confirm button closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.OrderDetailBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PeaBeautyOrderDetailActivity extends AppActivity {
    private AppCompatTextView mOrderNumber;
    private AppCompatTextView mOrderActualAmountPaid;
    private AppCompatTextView mCommodityName;
    private AppCompatTextView mMemberCardInformation;
    private AppCompatTextView mMemberInformation;
    private AppCompatTextView mWriteOffTime;
    private AppCompatTextView mAuthenticator;
    private AppCompatTextView mConfirm;

    /**
     * The extra key "id" must match the key initData reads.
     */
    public static void start(Context context,String orderid) {
        Intent intent = new Intent(context, PeaBeautyOrderDetailActivity.class);
        intent.putExtra("id",orderid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pea_beauty_order_detail;
    }

    @Override
    protected void initView() {
        mOrderNumber = findViewById(R.id.order_number);
        mOrderActualAmountPaid = findViewById(R.id.order_actual_amount_paid);
        mCommodityName = findViewById(R.id.commodity_name);
        mMemberCardInformation = findViewById(R.id.member_card_information);
        mMemberInformation = findViewById(R.id.member_information);
        mWriteOffTime = findViewById(R.id.write_off_time);
        mAuthenticator = findViewById(R.id.authenticator);
        mConfirm = findViewById(R.id.confirm);

        // Routes clicks on the confirm view to onClick.
        setOnClickListener(mConfirm);
    }

    @Override
    protected void initData() {
        // getString reads the "id" extra that start() stored.
        getListData(getString("id"));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view==mConfirm){
            finish();
        }

    }

    /**
     * 获取订单详情
     */
    private void getListData(String orderid) {
        // Uses the same request envelope as the list screen, with the order id inside pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "wonderbeauty_orderDetail");
        Map<String, String> mmap = new HashMap<>();
        mmap.put("id", orderid);
        map.put("pdata", mmap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // The whole response is parsed into OrderDetailBean. The member and
                            // the verifying staff member are each shown as "name/phone".
                            OrderDetailBean bean = GsonUtils.fromJson(s, OrderDetailBean.class);
                            mOrderNumber.setText(bean.getTdata().getOrderno());
                            mOrderActualAmountPaid.setText(bean.getTdata().getWxmoney());
                            mCommodityName.setText(bean.getTdata().getName());
                            mMemberCardInformation.setText(bean.getTdata().getCard_name());
                            mMemberInformation.setText(bean.getTdata().getNickname()+"/"+bean.getTdata().getPhone());
                            mWriteOffTime.setText(bean.getTdata().getHexiaotime());
                            mAuthenticator.setText(bean.getTdata().getAdmin_name()+"/"+bean.getTdata().getAdmin_phone());
                            break;
                        // On code 199 the views are left as they were; any other code shows the
                        // server message.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }
}
