/*
 * Shows a WeChat authorization image for the merchant. initView binds the image view and posts an
 * event-bus message with code 1053 and value 1. initData then calls getData, which posts the token
 * and action name to the shared endpoint. On code 200 it loads the auth_code field of tdata into
 * the image view.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class WeChatAuthenticationFragment extends AppFragment {

    private AppCompatImageView mImage;

    @Override
    protected void initView() {
        mImage = (AppCompatImageView) findViewById(R.id.image);
        // The event is posted as soon as the view is bound, before the request starts, so it goes
        // out even if loading later fails.
        EventBusUtils.post(new EventMessage<Integer>(1053, 1));
    }

    @Override
    protected void initData() {
    getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "fuyou_getWeixinMerchantData");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    // "199" is ignored silently
                    if (!code.equals("199")) {
                        if (!code.equals("200")) {
                            // On any code other than 199 and 200, only the server's msg is shown
                            // and the image view stays empty.
                            toast(msg);
                        } else {
                            // auth_code is nested inside tdata, so it needs a second lookup on the
                            // tdata string; its value goes straight to ImageLoader as the image
                            // source.
                            String auth_code = GsonUtil.getJsonFromKey(tdata, "auth_code");
                            ImageLoader.with(getContext())
                                    .load(auth_code)
                                    .into(mImage);
                        }
                    }

                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_we_chat_authentication;
    }
}
