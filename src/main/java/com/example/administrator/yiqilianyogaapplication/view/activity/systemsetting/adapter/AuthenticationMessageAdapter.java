/*
 * Fills each row with a person's real name, phone and time, plus a role label mapped from urole.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.AuthenticationMessageBean;

public class AuthenticationMessageAdapter extends BaseQuickAdapter<AuthenticationMessageBean, BaseViewHolder> {
    public AuthenticationMessageAdapter() {
        super(R.layout.authentication_message_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthenticationMessageBean item) {
        helper.setText(R.id.member_name, item.getRealname());
        helper.setText(R.id.member_phone, item.getPhone());
        helper.setText(R.id.member_time, item.getItime());
        String urole = item.getUrole();
        // "10" shows member, "0" and "1" show visitor; any other value sets no label, so a reused
        // row keeps its earlier text.
        if ("10".equals(urole)) {
            helper.setText(R.id.member_standing, "会员");
        } else if ("1".equals(urole) || "0".equals(urole)) {
            helper.setText(R.id.member_standing, "访客");
        }
    }
}
