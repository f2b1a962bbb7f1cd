/*
 * Lists membership cards by name, adding a card-kind suffix that is chosen by card_type.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;

/**
 * 获取会员卡列表
 */
public class ChooseWriteOffCardAdapter extends BaseQuickAdapter<CardTypeEntity.TdataBean,BaseViewHolder> {
    public ChooseWriteOffCardAdapter() {
        super(R.layout.choose_write_off_card_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardTypeEntity.TdataBean item) {
        AppCompatTextView memberCardName = helper.getView(R.id.member_card_name);
        // Types "1", "2" and "3" add the count, time-limit and stored-value suffix. Any other
        // value, including null, sets no text on the row.
        if ("1".equals(item.getCard_type())){
            memberCardName.setText(item.getCard_name() + "/次数卡");
        }else if ("2".equals(item.getCard_type())){
            memberCardName.setText(item.getCard_name() + "/期限卡");
        }else if ("3".equals(item.getCard_type())){
            memberCardName.setText(item.getCard_name() + "/储值卡");
        }
    }
}
