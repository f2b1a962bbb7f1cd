/*
 * Shows the certification-success screen. When its view is set up, it clears the stored wechaturl
 * value and posts step 2, so the host activity completes its step indicator.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;

/**
 * 认证成功
 */
public class SuccessCertificationFragment extends AppFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_success_certification;
    }

    @Override
    protected void initView() {
        // 重置微信账号
        SPStaticUtils.put("wechaturl", "");
        // Code 1053 with data 2 is what InformationFillingActivity.onEvent casts to int and treats
        // as the final step.
        EventBusUtils.post(new EventMessage<>(1053,2));
    }

    @Override
    protected void initData() {

    }
}
