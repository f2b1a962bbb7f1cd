/*
 * Shows menu search results, one row per entry, with the entry's name in item_name and its path in
 * item_path. The constructor takes no list, so results must be supplied to the adapter afterwards.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MenuNameBean;

public class MenuSearchAdapter extends BaseQuickAdapter<MenuNameBean, BaseViewHolder> {

    public MenuSearchAdapter() {
        super(R.layout.menu_search_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MenuNameBean tData) {
        baseViewHolder.setText(R.id.item_name, tData.getName());
        baseViewHolder.setText(R.id.item_path, tData.getPath());
    }
}
