/*
 * Shows a sectioned list of card types to choose from, where item type 1 is a header row and type
 * 2 is a card row with a checkbox and a picture. The card picture depends on card_type and on
 * whether card_class is "1", falling back to bundled drawables when there is no URL or the load
 * fails. Taps on the check view are reported as child clicks. A payload of "check" refreshes only
 * a row's checkbox instead of rebinding the whole row.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.util.List;

public class CouponsChooseCardAdapter extends BaseMultiItemQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {


    public CouponsChooseCardAdapter(List<CardTypeEntity.TdataBean> data) {
        super(data);
        // Registers the check view so the hosting screen receives child-click events for it. The
        // adapter itself never changes isChoosed; it only reflects it.
        addChildClickViewIds(R.id.item_card_type_data_check);

        // These ids must match what getItemType() returns on the beans, because convert switches
        // on the same two values.
        addItemType(1, R.layout.item_card_type_header);
        addItemType(2, R.layout.coupons_choose_card_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder holder, CardTypeEntity.TdataBean bean) {
        switch (bean.getItemType()) {
            case 1:
                holder.setText(R.id.item_card_type_head, bean.getPinnedHeaderName());
                break;
            case 2:
                holder.setText(R.id.item_card_name,bean.getCard_name());
                ((AppCompatCheckBox) holder.getView(R.id.item_card_ck)).setChecked(bean.isChoosed());
                // A card_type other than "1", "2" or "3" sets no picture, so the image view keeps
                // whatever it last showed.
                switch (bean.getCard_type()) {
                    //计次卡
                    case "1":

                        if (!StringUtil.isEmpty(bean.getCardimg_url())) {

                            // A card_class of "1" picks the experience drawable, and anything
                            // else, including null, picks the member drawable. For example, a
                            // count card with class "2" and no URL shows member_number_card.
                            if ("1".equals(bean.getCard_class())) {
                                ImageLoader.with(getContext()).load(bean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_number_card)).into((ImageView) holder.getView(R.id.item_card_pic));
                            } else {
                                ImageLoader.with(getContext()).load(bean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_number_card)).into((ImageView) holder.getView(R.id.item_card_pic));
                            }
                        } else {
                            if ("1".equals(bean.getCard_class())) {
                                holder.setImageResource(R.id.item_card_pic,R.mipmap.experience_number_card);
                            } else {
                                holder.setImageResource(R.id.item_card_pic,R.mipmap.member_number_card);
                            }

                        }

                        break;
                        //期限卡
                    case "2":

                        if (!StringUtil.isEmpty(bean.getCardimg_url())) {
                            if ("1".equals(bean.getCard_class())) {
                                ImageLoader.with(getContext()).load(bean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_time_limit_card)).into((ImageView) holder.getView(R.id.item_card_pic));
                            } else {
                                ImageLoader.with(getContext()).load(bean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_time_limit_card)).into((ImageView) holder.getView(R.id.item_card_pic));

                            }
                        } else {
                            if ("1".equals(bean.getCard_class())) {

                                holder.setImageResource(R.id.item_card_pic,R.mipmap.experience_time_limit_card);
                            } else {
                                holder.setImageResource(R.id.item_card_pic,R.mipmap.member_time_limit_card);

                            }
                        }
                        break;
                        //储值卡
                    case "3":
                        // Stored-value cards skip the empty-URL check the other two cases make,
                        // and they have a single fallback drawable regardless of card_class.
                        ImageLoader.with(getContext()).load(bean.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_stored_value_card)).into((ImageView) holder.getView(R.id.item_card_pic));

                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CardTypeEntity.TdataBean item, @NonNull List<?> payloads) {
        //局部刷新
        super.convert(holder, item, payloads);
        // The super call runs first. Then, only when the first payload is the string "check", the
        // checkbox is re-synced from isChoosed, leaving the name and picture untouched.
        if (((String) payloads.get(0)).equals("check")){
            ((AppCompatCheckBox) holder.getView(R.id.item_card_ck)).setChecked(item.isChoosed());
        }
    }


}
