/*
 * Displays each saved member search string as one row, with the text placed in item_tv. No list is
 * passed to the constructor, so rows appear only after data is supplied to the adapter.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;

public class MemberSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MemberSearchHistoryAdapter() {
        super(R.layout.member_search_history_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

        baseViewHolder.setText(R.id.item_tv, s);
    }
}
