/*
 * Lists membership cards for choosing how to pay, each row with a checkbox, a card picture and an
 * amount field. Amount edits are written straight back into the bound item's fee, so the data list
 * itself holds what the user typed. Card type picks the picture and whether the amount row shows.
 * A partial refresh with the "choose" payload updates only the checkbox.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.image.ImageLoader;

import java.util.List;

public class ColumnPayTypeAdapter extends BaseQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {

    public ColumnPayTypeAdapter(List<CardTypeEntity.TdataBean> list) {
        super(R.layout.column_pay_type_item_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardTypeEntity.TdataBean item) {
        AutoRightEditText editText = helper.getView(R.id.pay_type_item_card_expend);
        helper.setText(R.id.pay_type_item_card_name, item.getCard_name());
        AppCompatCheckBox payTypeItemCardCk = helper.getView(R.id.pay_type_item_card_ck);
        payTypeItemCardCk.setChecked(item.isChoosed());
        // A new filter is made on each bind and limits input to two decimals and at most
        // 10,000,000.
        MoneyInputFilter filter = new MoneyInputFilter();
        filter.setDecimalLength(2);
        filter.setMaxValue(10000000.00);
        //设置过滤器
        editText.setFilters(new InputFilter[]{filter});

        //移除复用视图上旧的监听
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // The text is set after the old watcher is removed and before the new one is added.
        // Otherwise this programmatic change would write this fee into the item that used the view
        // before.
        editText.setText(item.getFee());
        TextWatcher feeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher captures this item, so each edit updates the item the row was bound
                // to. Clearing the field stores an empty string.
                item.setFee(s.toString());
            }
        };
        editText.addTextChangedListener(feeWatcher);
        // The plain tag slot holds the watcher so the next bind can remove it; any other setTag on
        // this view would replace it.
        editText.setTag(feeWatcher);

        // card_type must not be null, because a switch on a null String throws
        // NullPointerException. Values other than "1", "2" and "3" leave the picture, the amount
        // row and the unit as the view last had them.
        switch (item.getCard_type()) {
            case "1":
                // With a URL the loader tries it and falls back on error; without one the bundled
                // drawable is set directly. Card class "1" picks the experience drawable, and any
                // other class picks the member drawable.
                if (!StringUtil.isEmpty(item.getCardimg_url())) {
                    if ("1".equals(item.getCard_class())) {
                        ImageLoader.with(getContext()).load(item.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_number_card)).into((ImageView) helper.getView(R.id.pay_type_item_card_pic));
                    } else {
                        ImageLoader.with(getContext()).load(item.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_number_card)).into((ImageView) helper.getView(R.id.pay_type_item_card_pic));
                    }
                } else {
                    if ("1".equals(item.getCard_class())) {
                        helper.setImageResource(R.id.pay_type_item_card_pic, R.mipmap.experience_number_card);
                    } else {
                        helper.setImageResource(R.id.pay_type_item_card_pic, R.mipmap.member_number_card);
                    }
                }
                helper.setVisible(R.id.pay_type_expend_layout,true);
                helper.setText(R.id.pay_type_item_unit,"次");
                break;
            case "2":
                if (!StringUtil.isEmpty(item.getCardimg_url())) {
                    if ("1".equals(item.getCard_class())) {
                        ImageLoader.with(getContext()).load(item.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.experience_time_limit_card)).into((ImageView) helper.getView(R.id.pay_type_item_card_pic));
                    } else {
                        ImageLoader.with(getContext()).load(item.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_time_limit_card)).into((ImageView) helper.getView(R.id.pay_type_item_card_pic));
                    }
                } else {
                    if ("1".equals(item.getCard_class())) {
                        helper.setImageResource(R.id.pay_type_item_card_pic, R.mipmap.experience_time_limit_card);
                    } else {
                        helper.setImageResource(R.id.pay_type_item_card_pic, R.mipmap.member_time_limit_card);
                    }
                }
                // Time-limit cards hide the amount row entirely, so their fee cannot be edited
                // here.
                helper.setGone(R.id.pay_type_expend_layout,true);
                break;
            case "3":
                // Stored-value cards always go through the loader, whether or not there is a URL,
                // and their amounts are entered in yuan.
                ImageLoader.with(getContext()).load(item.getCardimg_url()).error(getContext().getResources().getDrawable(R.mipmap.member_stored_value_card)).into((ImageView) helper.getView(R.id.pay_type_item_card_pic));
                helper.setVisible(R.id.pay_type_expend_layout,true);
                helper.setText(R.id.pay_type_item_unit,"元");
                break;
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, CardTypeEntity.TdataBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        AppCompatCheckBox payTypeItemCardCk = helper.getView(R.id.pay_type_item_card_ck);
        // Only a payload equal to "choose" refreshes the checkbox from isChoosed. The fee field
        // and picture keep their bound values, so text being typed is not reset.
        for (int i = 0; i < payloads.size(); i++) {
            if ("choose".equals(payloads.get(i))) {
                payTypeItemCardCk.setChecked(item.isChoosed());
            }
        }
    }
}
