/*
 * Binds commodity-setting records to rows that each show a labelled SKU id, SKU name and the
 * member card linked to that SKU. LoadMoreModule gives the list the library's paging support.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CommoditySettingBean;

public class DouYinCommoditySettingAdapter extends BaseQuickAdapter<CommoditySettingBean, BaseViewHolder> implements LoadMoreModule {

    public DouYinCommoditySettingAdapter() {
        super(R.layout.douyin_commodity_setting_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommoditySettingBean item) {
        // Each value is appended after a fixed label, so a null field shows as the label followed
        // by "null".
        holder.setText(R.id.commodity_item_pid,"抖音PID: "+item.getSku_id());
        holder.setText(R.id.commodity_item_name,"抖音商品名称: "+item.getSku_name());
        holder.setText(R.id.commodity_item_card,"豌豆会员卡: "+item.getCard_name());
    }
}
