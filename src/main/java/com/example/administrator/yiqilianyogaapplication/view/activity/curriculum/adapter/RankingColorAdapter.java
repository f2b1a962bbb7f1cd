/*
 * Binds each colour string in the list to a row of ranking_color_item_layout by tinting that row's
 * image. The colour is the string with a '#' put in front of it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;

public class RankingColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RankingColorAdapter() {
        super(R.layout.ranking_color_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String array) {
        AppCompatImageView imageColor=helper.getView(R.id.image_color);
        // The item must be a hex colour without its '#'. For example, "FF8800" becomes "#FF8800".
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        imageColor.setColorFilter(Color.parseColor("#"+array));
    }
}
