/*
 * Renders a member's own cards: name, number, expiry date, a status badge with a matching label, a
 * general-use marker, a card picture, and a balance whose unit depends on the card type. Status,
 * isuni, card_type and card_class are compared as string constants, so a null field falls into the
 * last branch of each check. A card picture comes from its remote URL when one is set. A bundled
 * mipmap chosen by type and class is used when there is no URL and also as the fallback when
 * loading fails.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class MemberHoldCardAdapter extends BaseQuickAdapter<MembershipCardBean.TdataBean, BaseViewHolder> {

    public MemberHoldCardAdapter(List<MembershipCardBean.TdataBean> data) {
        super(R.layout.per_cardlist_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MembershipCardBean.TdataBean tdataBean) {
        baseViewHolder.setText(R.id.tv_cardName, tdataBean.getCard_name());
        baseViewHolder.setText(R.id.tv_cardid, tdataBean.getCard_number());
        baseViewHolder.setText(R.id.tv_three, "有效期至: " + tdataBean.getValid_till());
        ImageView cardStatusIm = baseViewHolder.getView(R.id.card_status_im);
        // Status codes map to a label and a badge: "1" gives 请假中, "4" gives 停  卡, "101" gives 未开卡,
        // "102" or "9" gives 已过期, and "0" gives 正  常. Any other code hides the badge.
        if ("1".equals(tdataBean.getStatus())) {
            baseViewHolder.setText(R.id.tv_Staus, "请假中");
            cardStatusIm.setVisibility(View.VISIBLE);
            cardStatusIm.setImageResource(R.mipmap.card_status_leave);
        } else if ("4".equals(tdataBean.getStatus())) {
            cardStatusIm.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_Staus, "停  卡");
            cardStatusIm.setImageResource(R.mipmap.card_status_stop);
        } else if ("101".equals(tdataBean.getStatus())) {
            cardStatusIm.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_Staus, "未开卡");
            cardStatusIm.setImageResource(R.mipmap.card_status_not_open);
        } else if ("102".equals(tdataBean.getStatus()) || "9".equals(tdataBean.getStatus())) {
            baseViewHolder.setText(R.id.tv_Staus, "已过期");
            cardStatusIm.setVisibility(View.VISIBLE);
            cardStatusIm.setImageResource(R.mipmap.card_status_expired);
        } else if ("0".equals(tdataBean.getStatus())) {
            baseViewHolder.setText(R.id.tv_Staus, "正  常");
            cardStatusIm.setVisibility(View.VISIBLE);
            cardStatusIm.setImageResource(R.mipmap.card_status_normal);
        } else {
            cardStatusIm.setVisibility(View.GONE);
        }
        // setGone with false shows the general-card marker. An isuni of "1" shows it, and any
        // other value, including null, removes it from the layout.
        if ("1".equals(tdataBean.getIsuni())) {
            baseViewHolder.setGone(R.id.iv_cardtype_general, false);
        } else {
            baseViewHolder.setGone(R.id.iv_cardtype_general, true);
        }

        // Card type "2" is counted in days and "3" in money; every other type, including null, is
        // counted in uses. Within each branch, a card_class of "1" selects the experience picture
        // and any other class selects the member picture.
        if ("2".equals(tdataBean.getCard_type())) {
            // When StringUtil.isEmpty reports no URL, the mipmap is set directly and the image
            // loader is skipped. When a URL is present, the same mipmap becomes the error
            // drawable.
            if (StringUtil.isEmpty(tdataBean.getCardimg_url())) {
                if ("1".equals(tdataBean.getCard_class())) {
                    baseViewHolder.setImageResource(R.id.iv_cardtype, R.mipmap.experience_time_limit_card);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_cardtype, R.mipmap.member_time_limit_card);
                }
            } else {
                if ("1".equals(tdataBean.getCard_class())) {
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_time_limit_card)).into((ImageView) baseViewHolder.getView(R.id.iv_cardtype));
                } else {
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_time_limit_card)).into((ImageView) baseViewHolder.getView(R.id.iv_cardtype));
                }
            }
            // The balance is printed through its own toString with no formatting, followed by 天.
            baseViewHolder.setText(R.id.tv_yue, "余额: " + tdataBean.getBalance().toString() + "天");
        } else if ("3".equals(tdataBean.getCard_type())) {
            if (StringUtil.isEmpty(tdataBean.getCardimg_url())) {
                baseViewHolder.setImageResource(R.id.iv_cardtype, R.mipmap.member_stored_value_card);
            } else {
                ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_stored_value_card)).into((ImageView) baseViewHolder.getView(R.id.iv_cardtype));
            }
            baseViewHolder.setText(R.id.tv_yue, "余额: " + tdataBean.getBalance().toString() + "元");
        } else {
            if (StringUtil.isEmpty(tdataBean.getCardimg_url())) {
                if ("1".equals(tdataBean.getCard_class())) {
                    baseViewHolder.setImageResource(R.id.iv_cardtype, R.mipmap.experience_number_card);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_cardtype, R.mipmap.member_number_card);
                }
            } else {
                if ("1".equals(tdataBean.getCard_class())) {
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_number_card)).into((ImageView) baseViewHolder.getView(R.id.iv_cardtype));
                } else {
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_number_card)).into((ImageView) baseViewHolder.getView(R.id.iv_cardtype));
                }
            }
            // Count cards format the balance through BigDecimal. stripTrailingZeros turns 10.00
            // into 1 with scale -1, and toPlainString then prints 10 rather than 1E+1, while 2.50
            // prints as 2.5.
            baseViewHolder.setText(R.id.tv_yue, "余额: " + new BigDecimal(tdataBean.getBalance().toString()).stripTrailingZeros().toPlainString() + "次");
        }

    }

}
