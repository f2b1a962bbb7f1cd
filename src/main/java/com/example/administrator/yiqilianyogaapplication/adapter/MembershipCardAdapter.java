/*
 * Lists membership cards in a list that can load more pages. Each row shows the card name, card
 * number, holder's real name, expiry date, a status badge, a general-use marker, a card picture
 * and a balance. It follows the same string-coded rules for status, card type and card class as
 * MemberHoldCardAdapter, but the badge has no text label, and the image is always requested from
 * the URL.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.hjq.image.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class MembershipCardAdapter extends BaseQuickAdapter<MembershipCardBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public MembershipCardAdapter(List<MembershipCardBean.TdataBean> data) {
        super(R.layout.membership_card_item_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MembershipCardBean.TdataBean tdataBean) {
        baseViewHolder.setText(R.id.item_card_type_name, tdataBean.getCard_name());
        baseViewHolder.setText(R.id.item_card_name, tdataBean.getCard_number());
        baseViewHolder.setText(R.id.item_user_name, tdataBean.getRealname());
        baseViewHolder.setText(R.id.item_card_validity, "有效期至: " + tdataBean.getValid_till());
        ImageView cardStatusIm = baseViewHolder.getView(R.id.card_status_im);
        // Statuses "1", "4", "101", "102" or "9", and "0" each get their own badge mipmap. Any
        // other status, or null, hides the badge with GONE.
        if ("1".equals(tdataBean.getStatus())) {
            cardStatusIm.setVisibility(View.VISIBLE);
            cardStatusIm.setImageResource(R.mipmap.card_status_leave);
        } else if ("4".equals(tdataBean.getStatus())) {
            cardStatusIm.setVisibility(View.VISIBLE);
            cardStatusIm.setImageResource(R.mipmap.card_status_stop);
        } else if ("101".equals(tdataBean.getStatus())) {
            cardStatusIm.setVisibility(View.VISIBLE);
                cardStatusIm.setImageResource(R.mipmap.card_status_not_open);
        } else if ("102".equals(tdataBean.getStatus()) || "9".equals(tdataBean.getStatus())) {
            cardStatusIm.setVisibility(View.VISIBLE);
                cardStatusIm.setImageResource(R.mipmap.card_status_expired);
        } else if ("0".equals(tdataBean.getStatus())) {
            cardStatusIm.setVisibility(View.VISIBLE);
                cardStatusIm.setImageResource(R.mipmap.card_status_normal);
        } else {
            cardStatusIm.setVisibility(View.GONE);
        }
        // setVisible switches between VISIBLE and INVISIBLE, so a hidden general-use marker still
        // takes up its space in the row.
        if ("1".equals(tdataBean.getIsuni())) {
            baseViewHolder.setVisible(R.id.item_card_general, true);
        } else {
            baseViewHolder.setVisible(R.id.item_card_general, false);
        }
        // Every card type hands the URL to ImageLoader. The type and class only choose which
        // mipmap is shown on a load error, with a card_class of "1" selecting the experience
        // picture.
        if ("2".equals(tdataBean.getCard_type())) {
            if ("1".equals(tdataBean.getCard_class())) {
                ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_time_limit_card)).into((ImageView) baseViewHolder.getView(R.id.item_card_image));
            } else {
                ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_time_limit_card)).into((ImageView) baseViewHolder.getView(R.id.item_card_image));
            }
            // Day and money balances are printed with the value's own toString. Count balances in
            // the last branch go through BigDecimal, so 5.0 is shown as 5, and 20.00 as 20 rather
            // than 2E+1.
            baseViewHolder.setText(R.id.item_card_balance, "余额: " + tdataBean.getBalance().toString() + "天");
        } else if ("3".equals(tdataBean.getCard_type())) {
            ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_stored_value_card)).into((ImageView) baseViewHolder.getView(R.id.item_card_image));
            baseViewHolder.setText(R.id.item_card_balance, "余额: " + tdataBean.getBalance().toString() + "元");
        } else {
            if ("1".equals(tdataBean.getCard_class())) {
                ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_number_card)).into((ImageView) baseViewHolder.getView(R.id.item_card_image));
            } else {
                ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_number_card)).into((ImageView) baseViewHolder.getView(R.id.item_card_image));
            }
            baseViewHolder.setText(R.id.item_card_balance, "余额: " + new BigDecimal(tdataBean.getBalance().toString()).stripTrailingZeros().toPlainString() + "次");
        }

    }

}
