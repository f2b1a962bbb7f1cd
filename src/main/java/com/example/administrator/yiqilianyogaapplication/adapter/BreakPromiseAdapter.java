/*
 * Shows penalty records in a paged list, one row per member card. Taps on each row's
 * cancel-penalty button are routed to the child-click listener.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.NotPrmiseBean;

/**
 *  违约金
 */
public class BreakPromiseAdapter extends BaseQuickAdapter<NotPrmiseBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public BreakPromiseAdapter() {
        super(R.layout.not_promise_item_layout);
        addChildClickViewIds(R.id.btn_cancel_punishment);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotPrmiseBean.TdataBean item) {
        // Name and phone are shown bare. The card name, card number, expiry and remaining penalty
        // days each get a fixed label in front of their value.
        helper.setText(R.id.tv_member_name,item.getRealname());
        helper.setText(R.id.tv_phone,item.getMoblie());
        helper.setText(R.id.tv_member_card_name,"会员卡名称：" + item.getCard_name());
        helper.setText(R.id.tv_card_number,"卡号：" + item.getCard_number());
        helper.setText(R.id.tv_period_validity,"有效期：" + item.getValid_till());
        helper.setText(R.id.tv_remaining_penalty_day,"剩余惩罚天数：" + item.getEtime());

    }
}
