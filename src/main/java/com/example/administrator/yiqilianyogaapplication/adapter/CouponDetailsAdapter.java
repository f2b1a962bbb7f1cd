/*
 * Binds each coupon-detail record to one row showing the member as name/mobile, the receive time
 * and a status badge. The badge's text, text colour and solid background are all chosen from the
 * record's status string. A status other than "-1", "0", "1" or "2" changes none of them, so a
 * recycled row keeps the badge it last showed.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CouponDetailsBean;
import com.hjq.shape.view.ShapeTextView;

import java.util.Objects;

public class CouponDetailsAdapter extends BaseQuickAdapter<CouponDetailsBean,BaseViewHolder> {

    /**
     * One layout serves every row, and the base adapter inflates it for each item.
     */
    public CouponDetailsAdapter(){
        super(R.layout.coupon_details_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder holder, CouponDetailsBean item) {
        // String concatenation turns a null name or mobile into the text "null", e.g. "null/null"
        // when both are missing.
        holder.setText(R.id.member_name,item.getRealname()+"/"+item.getMoblie());
        holder.setText(R.id.receive_time,item.getStime());
        ShapeTextView operation=holder.getView(R.id.operation);
        // Objects.equals lets a null status match no branch instead of throwing. Each branch sets
        // text, text colour and background together, so a recycled badge never mixes two states.
        if(Objects.equals("2",item.getStatus())){
            operation.setText("已使用");
            operation.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            operation.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_7BD079)).intoBackground();
        }else if(Objects.equals("-1",item.getStatus())){
            operation.setText("作废");
            operation.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            operation.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_FD4E37)).intoBackground();
        }else if(Objects.equals("0",item.getStatus())){
            operation.setText("未激活");
            operation.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            operation.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_DDDDDD)).intoBackground();
        }else if(Objects.equals("1",item.getStatus())){
            operation.setText("已激活");
            operation.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            operation.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_DDDDDD)).intoBackground();

        }
    }
}
