/*
 * Binds a list of InterbankBean items for BaseQuickAdapter, inflating choose_type_bank_item_layout
 * for each item and writing that bean's branch name into item_name; the data is supplied through
 * the adapter's inherited list methods.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.InterbankBean;

public class ChooseInterbankAdapter extends BaseQuickAdapter<InterbankBean, BaseViewHolder> {


    public ChooseInterbankAdapter() {
        super(R.layout.choose_type_bank_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterbankBean item) {
        helper.setText(R.id.item_name,item.getBranchName());
    }
}
