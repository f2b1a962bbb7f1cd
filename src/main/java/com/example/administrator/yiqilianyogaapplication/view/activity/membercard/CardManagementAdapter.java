/*
 * Binds card type entries to rows, choosing the layout by each entry's item type and filling
 * either a header title or a card's name, price, validity and badges.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;

import java.util.List;

/**
 * 卡种列表：itemType 1 为卡种分组标题，2 为卡种
 */
public class CardManagementAdapter extends BaseMultiItemQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {

    public CardManagementAdapter(List<CardTypeEntity.TdataBean> data) {
        super(data);
        addItemType(1, R.layout.item_card_type_header);
        addItemType(2, R.layout.card_management_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CardTypeEntity.TdataBean item) {
        // Header rows only get the pinned header name; every other row is bound as a card.
        if (holder.getItemViewType() == 1) {
            holder.setText(R.id.item_card_type_head, item.getPinnedHeaderName());
            return;
        }
        holder.setText(R.id.card_management_name, item.getCard_name());
        holder.setText(R.id.card_management_price, "¥" + item.getPrice());
        // A card_expiry of "30" shows as "有效期: 30天".
        holder.setText(R.id.card_management_expiry, "有效期: " + item.getCard_expiry() + "天");
        // setGone hides the view when given true, so the uni badge shows only for isuni "1" and
        // the stop badge only for status "2".
        holder.setGone(R.id.card_management_uni, !"1".equals(item.getIsuni()));
        holder.setGone(R.id.card_management_stop, !"2".equals(item.getStatus()));
    }
}
