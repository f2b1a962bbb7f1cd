/*
 * Builds a sectioned course list. Items of type 1 are header rows, and items of type 2 are course
 * rows with a checkbox and a price field. The card type given at construction decides, for every
 * course row, whether the unit line shows and how the stored fee is formatted. Price edits are not
 * stored here; they go, with the row's current position, to the listener set through
 * setEditTextChangedListener, and the owner writes them into its data.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

import java.math.BigDecimal;
import java.util.List;

/**
 * 选择适用课程Adapter
 */
public class ChooseSupportCourseAdapter extends BaseMultiItemQuickAdapter<CourseTypeEntity.TdataBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Value 1 shows the per-use unit, 2 hides the unit line, and 3 shows the per-person amount
     * unit. Any other value leaves the price and unit untouched.
     */
    private int mCardType;
    public ChooseSupportCourseAdapter(List<CourseTypeEntity.TdataBean> data, Context context, int cardType) {
        super(data);
        mContext = context;
        mCardType = cardType;
        // Each item's own type value picks the layout: 1 for a section header, 2 for a course row.
        addItemType(1, R.layout.item_card_type_header);
        addItemType(2, R.layout.item_course_type_data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CourseTypeEntity.TdataBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_card_type_head, item.getPinnedHeaderName());
                break;
            case 2:
                AutoRightEditText priceInput = helper.getView(R.id.item_course_price_input);
                // The previous bind's watcher is stored as a tag on the field. Removing it before
                // setText keeps the programmatic text change from reaching the listener.
                Object oldWatcher = priceInput.getTag(R.id.item_course_price_input);
                if (oldWatcher instanceof TextWatcher) {
                    priceInput.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                switch (mCardType){
                    case 1:
                        helper.setGone(R.id.item_course_card_type_layout,false);
                        helper.setText(R.id.item_course_jie,"次/人");
                        // For per-use cards the fee goes through BigDecimal, so "12.50" shows as
                        // "12.5" and "10.00" as "10". A non-numeric fee makes BigDecimal throw
                        // NumberFormatException.
                        if (!StringUtil.isEmpty(item.getFee().toString())){
                            helper.setText(R.id.item_course_price_input,new BigDecimal(item.getFee().toString()).stripTrailingZeros().toPlainString());
                        }else {
                            helper.setText(R.id.item_course_price_input,item.getFee());
                        }
                        break;
                    case 2:
                        helper.setGone(R.id.item_course_card_type_layout,true);
                        helper.setText(R.id.item_course_price_input,item.getFee());
                        break;
                    case 3:
                        helper.setGone(R.id.item_course_card_type_layout,false);
                        helper.setText(R.id.item_course_jie,"元/人");
                        helper.setText(R.id.item_course_price_input,item.getFee());
                        break;
                }
                helper.setText(R.id.item_course_name,item.getName());
                CheckBox itemCourseCk = helper.getView(R.id.item_course_check);
                itemCourseCk.setChecked(item.isChoosed());
                AutoRightEditText itemCoursePrice = helper.getView(R.id.item_course_price_input);
                // A new filter is made on each bind and limits typing to two decimal places and a
                // maximum of 10,000,000.
                MoneyInputFilter filter = new MoneyInputFilter();
                filter.setDecimalLength(2);
                filter.setMaxValue(10000000.00);
                //设置过滤器
                itemCoursePrice.setFilters(new InputFilter[]{filter});
                TextWatcher priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mListener != null){
                            // The layout position is read when the text changes, not when the row
                            // was bound, so it still points at the right row after rows above are
                            // added or removed.
                            mListener.onEditTextAfterTextChanged(s,helper.getLayoutPosition());
                        }
                    }
                };
                itemCoursePrice.addTextChangedListener(priceWatcher);
                // The watcher is saved under the field's id so the next bind of this reused view
                // can find and remove it. Without that, every rebind would add one more listener.
                itemCoursePrice.setTag(R.id.item_course_price_input, priceWatcher);

                break;
        }
    }


    /**
     * Only one listener is held; while it is null, price edits are dropped.
     */
    private OnItemEditTextChangedListener mListener;
    public interface OnItemEditTextChangedListener {
        void onEditTextAfterTextChanged(Editable editable, int itemPosition);
    }

    public void setEditTextChangedListener(OnItemEditTextChangedListener onEditTextChangedListener) {
        this.mListener = onEditTextChangedListener;
    }
}
