/*
 * Binds body fat measurement records into list rows with load-more support. Each row shows the
 * time, the weight in kg, the body fat percentage and the score.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MeasureBodyFatBean;

/**
 * 体脂测量记录
 */
public class MeasureBodyFatAdapter extends BaseQuickAdapter<MeasureBodyFatBean, BaseViewHolder> implements LoadMoreModule {

    public MeasureBodyFatAdapter() {
        super(R.layout.measure_body_fat_item_layout);
        // Registering these ids makes BaseQuickAdapter send taps on delete, health report and data
        // detail to its child click listener instead of the row click.
        addChildClickViewIds(R.id.item_delete, R.id.tv_fat_health_report, R.id.tv_fat_data_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasureBodyFatBean item) {
        helper.setText(R.id.item_fat_time, item.getItime());
        // String concatenation turns a null value into the text "null".
        helper.setText(R.id.item_fat_weight, "体重：" + item.getWeight() + "kg");
        helper.setText(R.id.item_fat_bodyfat, "体脂率：" + item.getBodyfat() + "%");
        helper.setText(R.id.item_fat_score, "评分：" + item.getScore());
    }
}
