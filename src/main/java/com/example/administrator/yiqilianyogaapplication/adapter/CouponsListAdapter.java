/*
 * Binds coupon summaries to rows of a paged list: the face value, a spend threshold shown inside a
 * "满…可用" line, the name and a claimed/total count. Implementing LoadMoreModule enables the
 * library's load-more support.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CouponsDataBean;

import java.math.BigDecimal;

public class CouponsListAdapter extends BaseQuickAdapter<CouponsDataBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public CouponsListAdapter() {
        super(R.layout.coupons_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsDataBean.TdataBean item) {
        BigDecimal priceBigDecimal = new BigDecimal(item.getPrice().toString());
        // The price is shown through its own toString, so its formatting, such as trailing zeros,
        // is whatever the bean holds.
        holder.setText(R.id.coupons_amount,item.getPrice().toString());
        holder.setText(R.id.coupons_reduction_amount,"满"+item.getAmount()+"可用");
        holder.setText(R.id.coupons_name,item.getName());
        holder.setText(R.id.coupons_receive_number,"已领取："+item.getLingqu()+"/"+item.getNum());
    }


}
