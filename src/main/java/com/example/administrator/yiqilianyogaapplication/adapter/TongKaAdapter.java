/*
 * Binds a grouped card list for a RecyclerView: items of type 1 render as section headers and
 * items of type 2 render as card rows, each type mapped to its own layout in the constructor. For
 * each card row, convert reads the card bean's string codes and uses them to choose the picture
 * fallback, the quota line, the validity unit and the stop badge. Visibility is set in both
 * directions because row views are recycled between items in different states.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.TongKaBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class TongKaAdapter  extends BaseMultiItemQuickAdapter<TongKaBean.TdataBean, BaseViewHolder> {
    /**
     * The list passed in becomes the adapter's data. Item types should be 1 or 2, because those
     * are the only types given a layout here.
     */
    public TongKaAdapter(List<TongKaBean.TdataBean> data) {
        super(data);
        addItemType(1, R.layout.item_card_type_header);
        addItemType(2, R.layout.tongkalist_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, TongKaBean.TdataBean item) {
        // The type reported by the bean selects the branch and, through the constructor's mapping,
        // the layout already inflated for this holder.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.item_card_type_head,item.getPinnedHeaderName());
                break;

            case 2:
                String cardimg_url = item.getCardimg_url();
                //2:限时卡、1:限次卡、3:储值卡
                if("2".equals(item.getCard_type())){
                    // The remote picture is loaded with a fallback drawable that matches the card
                    // type and is shown if the load fails. A type outside 1, 2 and 3 starts no
                    // load.
                    ImageLoader.with(getContext()).load(cardimg_url).error(getContext().getResources().getDrawable(R.mipmap.member_time_limit_card)).into((ImageView) helper.getView(R.id.iv_pic));
                }else if("1".equals(item.getCard_type())){
                    ImageLoader.with(getContext()).load(cardimg_url).error(getContext().getResources().getDrawable(R.mipmap.member_number_card)).into((ImageView) helper.getView(R.id.iv_pic));
                }else if("3".equals(item.getCard_type())){
                    ImageLoader.with(getContext()).load(cardimg_url).error(getContext().getResources().getDrawable(R.mipmap.member_stored_value_card)).into((ImageView) helper.getView(R.id.iv_pic));
                }

                // Only type 1 shows a count. Type 2 hides the quota line. Every other type shows
                // the raw amount followed by a currency unit, with no number formatting.
                if("1".equals(item.getCard_type())){
                    helper.setGone(R.id.tv_edu,false);
                    if(!StringUtil.isEmpty(item.getCard_amount())){
                        // Trailing zeros are dropped, so "10.00" is shown as "10次". toPlainString
                        // avoids "1E+1". When the amount is empty, the text is cleared.
                        helper.setText(R.id.tv_edu,"额度: "+new BigDecimal(item.getCard_amount()).stripTrailingZeros().toPlainString()+ "次");
                        }else{
                        helper.setText(R.id.tv_edu,"");
                        }
                    }else if("2".equals(item.getCard_type())){
                    helper.setGone(R.id.tv_edu,true);
                }else{
                    helper.setGone(R.id.tv_edu,false);
                    helper.setText(R.id.tv_edu,"额度: "+item.getCard_amount()+ "元");
                }

                helper.setText(R.id.tv_name,item.getCard_name());
                helper.setText(R.id.tv_price,"售价: "+item.getPrice()+ "元");
                // A value of "1" gives a day unit and anything else gives a month unit. For
                // example, card_expiry "30" shows 30天 in the first case and 30个月 in the second.
                if(item.getIs_day().equals("1")){
                    helper.setText(R.id.tv_time,"有效期: "+item.getCard_expiry()+ "天");
                }else{
                    helper.setText(R.id.tv_time,"有效期: "+item.getCard_expiry()+ "个月");
                }
                helper.setText(R.id.tv_cg,"适用场馆:"+item.getVname());
                // The stop badge shows only when status is "2". The other branch hides it again,
                // so a recycled row cannot keep a previous card's badge.
                if("2".equals(item.getStatus())){
                    helper.setGone(R.id.iv_stop,false);
                }else{
                    helper.setGone(R.id.iv_stop,true);
                }
                break;
        }
    }
}
