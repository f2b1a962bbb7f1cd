/*
 * Binds the consumption records of a member card into rows with load-more support. Each row shows
 * the course name, the time, the amount consumed, the remaining balance and the operator, each
 * after a fixed label.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.RecordsConsumptionBean;

import java.util.List;

/**
 * 会员卡消费记录
 */
public class RecordsConsumptionMemberCardAdapter extends BaseQuickAdapter<RecordsConsumptionBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public RecordsConsumptionMemberCardAdapter(List<RecordsConsumptionBean.TdataBean> data) {
        super(R.layout.records_consumption_item_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecordsConsumptionBean.TdataBean item) {
        holder.setText(R.id.consumption_course_name, item.getCourse_name());
        holder.setText(R.id.consumption_time, item.getItime());
        // Consume and balance are shown exactly as returned, with no number formatting and no unit
        // added.
        holder.setText(R.id.consumption_consume, "消耗: " + item.getConsume());
        holder.setText(R.id.consumption_balance, "余额: " + item.getBalance());
        holder.setText(R.id.consumption_opuser, "操作人: " + item.getOpuser());
    }
}
