/*
 * Fills each order row from one order item: order number, product name, a card summary built from
 * the card type code, pay time, a status label, and whether the cancel button shows. Registering
 * order_cancel as a child click view lets the host handle cancel taps through the adapter's
 * child-click listener. LoadMoreModule lets the host attach paging to this list.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PeaBeautyOrderBean;

public class PeaBeautyListAdapter extends BaseQuickAdapter<PeaBeautyOrderBean.TdataBean, BaseViewHolder> implements LoadMoreModule {
    public PeaBeautyListAdapter() {
        super(R.layout.pea_beauty_list_litem_layout);
        addChildClickViewIds(R.id.order_cancel);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeaBeautyOrderBean.TdataBean item) {
        holder.setText(R.id.order_code, "订单：" + item.getOrderno());
        holder.setText(R.id.trade_name, "商品名称：" +item.getName());
        String str = "";
        String danwei = "";
        // Card type codes "1", "2" and "3" each set a label and a unit. Any other code leaves both
        // empty, so the summary reads like "name//10". A null code makes the String switch throw
        // NullPointerException.
        switch (item.getCard_type()) {
            case "1":
                str = "次数卡";
                danwei = "次";
                break;
            case "2":
                str = "储值卡";
                danwei = "元";
                break;
            case "3":
                str = "期限卡";
                danwei = "天";
                break;
        }
        // Example: card type "2" with amount 500 gives "name/储值卡/500元".
        holder.setText(R.id.member_card_name, item.getCard_name() + "/" + str + "/" + item.getCard_amount() + danwei);

        holder.setText(R.id.order_time, item.getPaytime());
        // Only stats "1", "4" and "5" have their own labels; every other value, including unknown
        // codes, shows "未兑换".
        if(item.getStat().equals("1")){
            holder.setText(R.id.order_status,"待支付");
        }else if(item.getStat().equals("4")){
            holder.setText(R.id.order_status,"已兑换");
        }else if(item.getStat().equals("5")){
            holder.setText(R.id.order_status,"退款");
        } else {
            holder.setText(R.id.order_status,"未兑换");
        }

        // setGone(id, false) shows the view and true hides it, so only exstat "1" shows the cancel
        // button; "200" and every other value hide it.
        if (item.getExstat().equals("1")) {
            holder.setGone(R.id.order_cancel,false);
        }else if(item.getExstat().equals("200")){
            holder.setGone(R.id.order_cancel,true);
        }else {
            holder.setGone(R.id.order_cancel,true);
        }
    }
}
