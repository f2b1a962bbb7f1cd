/*
 * Shows one write-off record. start passes a record id, initData reads it back, and getData asks
 * the server's dy_getDetailLog action for that record, then fills the read-only text fields from
 * the reply. The confirm button only closes the page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.WriteOffDetailBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//核销记录详情页面
public class WriteOffDetailsActivity extends AppActivity {
    private AppCompatTextView couponNumber;
    private AppCompatTextView orderNumber;
    private AppCompatTextView orderActualAmountPaid;
    private AppCompatTextView commodityName;
    private AppCompatTextView memberCardInformation;
    private AppCompatTextView memberCardPrice;
    private AppCompatTextView memberInformation;
    private AppCompatTextView writeOffTime;
    private AppCompatTextView authenticator;
    private AppCompatTextView memberCard;
    private AppCompatTextView confirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_off_details;
    }

    @Override
    protected void initView() {
        couponNumber = findViewById(R.id.coupon_number);
        orderNumber = findViewById(R.id.order_number);
        commodityName = findViewById(R.id.commodity_name);
        writeOffTime = findViewById(R.id.write_off_time);
        authenticator = findViewById(R.id.authenticator);
        memberCard = findViewById(R.id.member_card);
        confirm = findViewById(R.id.confirm);
        orderActualAmountPaid = findViewById(R.id.order_actual_amount_paid);
        memberCardInformation = findViewById(R.id.member_card_information);
        memberCardPrice = findViewById(R.id.member_card_price);
        memberInformation = findViewById(R.id.member_information);
        // confirm is the only view registered for clicks here, so onClick handles just that one.
        setOnClickListener(confirm);
    }

    @Override
    protected void initData() {
        // Reads the extra that start stores under the same "id" key; the two key strings must
        // match.
        String id = getString("id");

        getData(id);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then confirm finishes the activity.
        super.onClick(view);
        if (view == confirm) {
            finish();
        }
    }

    /**
     * Posts the record id in pdata. Only code 200 fills the fields, 199 leaves them as laid out,
     * and other codes show the server's msg.
     */
    private void getData(String id) {
        Map<Object, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "dy_getDetailLog");
        Map<Object, Object> pData = new HashMap<>();
        pData.put("id", id);
        params.put("pdata", pData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tData = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "199":

                            break;
                        case "200":
                            // tdata is parsed as a single object, not a list.
                            WriteOffDetailBean dataBean = GsonUtils.fromJson(tData, WriteOffDetailBean.class);
                            couponNumber.setText(dataBean.getSku_id());
                            orderNumber.setText(dataBean.getOrder_id());
                            // The amount gets a currency suffix, and several fields join two
                            // values with "/", such as card name and card type, member name and
                            // phone, or card number and balance0.
                            orderActualAmountPaid.setText(dataBean.getAmount() + "元");
                            commodityName.setText(dataBean.getSku_name());
                            memberCardInformation.setText(dataBean.getCard_name() + "/" + dataBean.getCard_type());
                            memberCardPrice.setText(dataBean.getCardtype_amount());
                            memberInformation.setText(dataBean.getUsername() + "/" + dataBean.getUsermoblie());
                            writeOffTime.setText(dataBean.getStime());
                            authenticator.setText(dataBean.getOprealname() + "/" + dataBean.getOpmoblie());
                            memberCard.setText(dataBean.getCard_number()+"/"+dataBean.getBalance0());
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Launch helper; the id goes in the extra that initData reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, WriteOffDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
