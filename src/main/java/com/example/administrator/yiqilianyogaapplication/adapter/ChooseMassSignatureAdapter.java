/*
 * Displays a list of plain strings, one per row, reusing the row layout of the write-off card
 * picker.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;

/**
 * 获取会员卡列表
 */
public class ChooseMassSignatureAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ChooseMassSignatureAdapter() {
        super(R.layout.choose_write_off_card_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppCompatTextView memberCardName = helper.getView(R.id.member_card_name);
        // The string is shown exactly as given, so the caller must format each name before putting
        // it in the data list.
        memberCardName.setText(item);
    }
}
