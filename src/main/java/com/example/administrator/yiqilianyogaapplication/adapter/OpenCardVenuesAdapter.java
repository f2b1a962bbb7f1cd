/*
 * Shows venue names as a single-choice list: the row whose layout position equals selectPosition
 * gets white text on an orange background, and every other row gets orange text on white. The
 * choice is held only in this adapter as a position, not on the items. The screen moves it through
 * setSelectPosition, which redraws all rows so the old highlight clears.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;

import java.util.List;

/**
 * 选择场馆适配器
 */
public class OpenCardVenuesAdapter extends BaseQuickAdapter<UniversalCardApplyVenueBean.TdataBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any choice is made.
     */
    private int  selectPosition = 0;
    public OpenCardVenuesAdapter(List<UniversalCardApplyVenueBean.TdataBean> data) {
        super(R.layout.open_card_venues_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, UniversalCardApplyVenueBean.TdataBean item) {
        if (selectPosition == holder.getLayoutPosition()) {
            //选中的状态
            holder.setText(R.id.open_card_venues_item_title,item.getVenuename());
            holder.setTextColor(R.id.open_card_venues_item_title, Color.parseColor("#ffffff"));
            holder.setBackgroundColor(R.id.open_card_venues_item_title,Color.parseColor("#EA6B02"));
        } else {
            //普通状态
            holder.setText(R.id.open_card_venues_item_title,item.getVenuename());
            holder.setTextColor(R.id.open_card_venues_item_title, Color.parseColor("#EA6B02"));
            holder.setBackgroundColor(R.id.open_card_venues_item_title,Color.parseColor("#ffffff"));
        }
    }
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
