/*
 * Binds a list of BankTypeBean items for BaseQuickAdapter, using the same
 * choose_type_bank_item_layout row as the interbank adapter and writing each bean's bank name into
 * item_name; the data is supplied through the inherited list methods.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.BankTypeBean;

public class ChooseTypeBankAdapter extends BaseQuickAdapter<BankTypeBean, BaseViewHolder> {


    public ChooseTypeBankAdapter() {
        super(R.layout.choose_type_bank_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankTypeBean item) {
        helper.setText(R.id.item_name,item.getBankName());
    }
}
