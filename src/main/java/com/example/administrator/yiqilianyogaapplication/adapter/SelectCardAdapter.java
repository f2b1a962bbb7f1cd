/*
 * Builds a sectioned card picker. Header items show a group title; card items show the card's
 * picture, name, a selected check and, for count and stored-value cards, an editable price. Each
 * card row's price field gets one TextWatcher per bind, kept in the view's tag so the next bind
 * can remove it before rewriting the text. Edits are reported through
 * OnItemEditTextChangedListener, and the adapter itself never writes typed values back to the
 * item.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.image.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class SelectCardAdapter extends BaseMultiItemQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> {

    /**
     * Used for image loading and resources instead of the base adapter's own context.
     */
    private Context mContext;
    /**
     * Stays null until setEditTextChangedListener is called, and edits made before then are
     * dropped.
     */
    private OnItemEditTextChangedListener mListener;
    public SelectCardAdapter(List<CardTypeEntity.TdataBean> data, Context context) {
        super(data);
        mContext = context;
        //1：分组标题 2：卡片内容
        addItemType(1, R.layout.item_card_type_header);
        addItemType(2,R.layout.item_select_card_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, CardTypeEntity.TdataBean item) {
        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.item_card_type_head,item.getPinnedHeaderName());
                break;
            case 2:
                //"1":次卡       "2":期限卡       "3":储值卡
                if ("1".equals(item.getIsuni())) {
                    //是否为通用：1为通用
                    helper.setGone(R.id.item_select_card_general, false);
                } else {
                    // setGone(true) hides the view. The other branch must show it again because
                    // the row view is recycled.
                    helper.setGone(R.id.item_select_card_general, true);
                }

                AutoRightEditText editText = helper.getView(R.id.item_select_card_price);
                // Removing the previous bind's watcher before setText does two things: it keeps
                // the rebind from being reported as a user edit of this row, and it stops watchers
                // from stacking up, one per bind, on a recycled field.
                Object oldWatcher = editText.getTag(R.id.item_select_card_price);
                if (oldWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                if (!StringUtil.isEmpty(item.getFee())) {
                    // Trims the fee for display, e.g. "100.00" becomes "100" (toPlainString avoids
                    // the "1E+2" that toString would give). A non-numeric fee throws.
                    editText.setText(new BigDecimal(item.getFee().toString()).stripTrailingZeros().toPlainString());
                } else {
                    editText.setText(item.getFee());
                }
                // A new filter, set to 2 decimals and a max value of 10000000.00, replaces any
                // filters the field already had, on every bind.
                MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
                moneyInputFilter.setDecimalLength(2);
                moneyInputFilter.setMaxValue(10000000.00);
                editText.setFilters(new InputFilter[]{moneyInputFilter});

                // card_type must not be null, since switching on a null String throws
                // NullPointerException. A value other than "1", "2" or "3" leaves the picture,
                // unit and input layout as the recycled view had them.
                switch (item.getCard_type()){
                    case "1":
                        // When a URL is present, the image loads from it and falls back to the
                        // local card picture on error. Without a URL, the local picture is set
                        // directly, with card_class "1" choosing the experience variant.
                        if (!StringUtil.isEmpty(item.getCardimg_url())) {
                            if ("1".equals(item.getCard_class())) {
                                //体验卡
                                ImageLoader.with(mContext).load(item.getCardimg_url()).error(mContext.getResources().getDrawable(R.mipmap.experience_number_card)).into((ImageView) helper.getView(R.id.item_select_card_pic));
                            } else {
                                //普通卡
                                ImageLoader.with(mContext).load(item.getCardimg_url()).error(mContext.getResources().getDrawable(R.mipmap.member_number_card)).into((ImageView) helper.getView(R.id.item_select_card_pic));
                            }
                        } else {
                            if ("1".equals(item.getCard_class())) {
                                //体验卡
                                helper.setImageResource(R.id.item_select_card_pic, R.mipmap.experience_number_card);
                            } else {
                                //普通卡
                                helper.setImageResource(R.id.item_select_card_pic, R.mipmap.member_number_card);
                            }
                        }
                        //输入框
                        helper.setVisible(R.id.item_select_card_input_layout, true);
                        //单位
                        helper.setText(R.id.item_select_card_unit, "次/人");
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                    case "2":
                        //期限卡
                        if (!StringUtil.isEmpty(item.getCardimg_url())) {
                            if ("1".equals(item.getCard_class())) {
                                //体验卡
                                ImageLoader.with(mContext).load(item.getCardimg_url()).error(mContext.getResources().getDrawable(R.mipmap.experience_time_limit_card)).into((ImageView) helper.getView(R.id.item_select_card_pic));
                            } else {
                                //普通卡
                                ImageLoader.with(mContext).load(item.getCardimg_url()).error(mContext.getResources().getDrawable(R.mipmap.member_time_limit_card)).into((ImageView) helper.getView(R.id.item_select_card_pic));
                            }
                        } else {
                            if ("1".equals(item.getCard_class())) {
                                //体验卡
                                helper.setImageResource(R.id.item_select_card_pic, R.mipmap.experience_time_limit_card);
                            } else {
                                //普通卡
                                helper.setImageResource(R.id.item_select_card_pic, R.mipmap.member_time_limit_card);
                            }
                        }
                        // Time-limit cards hide the whole input layout, so the unit text and input
                        // type left from an earlier bind stay untouched but unseen.
                        helper.setGone(R.id.item_select_card_input_layout, true);
                        break;
                    case "3":
                        //储值卡
                        if (!StringUtil.isEmpty(item.getCardimg_url())) {
                            ImageLoader.with(mContext).load(item.getCardimg_url()).error(mContext.getResources().getDrawable(R.mipmap.member_stored_value_card)).into((ImageView) helper.getView(R.id.item_select_card_pic));
                        } else {
                            helper.setImageResource(R.id.item_select_card_pic, R.mipmap.member_stored_value_card);
                        }
                        helper.setVisible(R.id.item_select_card_input_layout, true);
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                        helper.setText(R.id.item_select_card_unit, "元/人");
                        break;
                }
                //卡名称
                helper.setText(R.id.item_select_card_name, item.getCard_name().toString());
                //是否被选中
                ((CheckBox) helper.getView(R.id.item_select_card_check)).setChecked(item.isChoosed());

                TextWatcher priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mListener != null) {
                            // getLayoutPosition is read when the text changes, not when the row is
                            // bound, so the reported position follows the row if it has moved.
                            mListener.onEditTextAfterTextChanged(s, helper.getLayoutPosition());
                        }
                    }
                };
                ((EditText)helper.getView(R.id.item_select_card_price)).addTextChangedListener(priceWatcher);
                // Stored under the field's own id so the next bind of this view can find and
                // remove it.
                editText.setTag(R.id.item_select_card_price, priceWatcher);

                break;

        }

    }

    /**
     * Replaces any previous listener, and passing null stops the edit callbacks.
     */
    public void setEditTextChangedListener(OnItemEditTextChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnItemEditTextChangedListener {
        void onEditTextAfterTextChanged(Editable s, int position);
    }
}
