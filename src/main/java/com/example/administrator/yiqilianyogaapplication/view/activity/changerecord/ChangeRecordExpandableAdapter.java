/*
 * Binds change-log records to rows that show the type name and time, plus a hidden detail text
 * built from the record's child records. Tapping a row flips the detail view between shown and
 * hidden.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changerecord;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;

import java.util.List;
import java.util.Map;

/**
 * 变更记录：每条记录一行，点按展开或收起它的明细
 */
public class ChangeRecordExpandableAdapter extends BaseQuickAdapter<TotalChangeBean.TdataBean, BaseViewHolder> {

    public ChangeRecordExpandableAdapter(List<TotalChangeBean.TdataBean> data, Context context) {
        super(R.layout.change_record_item_layout, data);
        // Wired in the constructor, so every instance toggles its rows on tap without the caller
        // adding a listener.
        setOnItemClickListener((adapter, view, position) -> {
            View child = view.findViewById(R.id.change_record_child);
            child.setVisibility(child.isShown() ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TotalChangeBean.TdataBean item) {
        holder.setText(R.id.change_record_type, item.getType_name());
        holder.setText(R.id.change_record_time, item.getOptime());
        // Holds every label: value pair from each child record, in list order and then in each
        // record's insertion order, joined by newlines with none before the first. A null list
        // gives empty text.
        StringBuilder child = new StringBuilder();
        if (item.getChildRecordBeanList() != null) {
            for (TotalChangeChildRecordBean record : item.getChildRecordBeanList()) {
                for (Map.Entry<String, String> e : record.getItems().entrySet()) {
                    child.append(child.length() == 0 ? "" : "\n").append(e.getKey()).append(": ").append(e.getValue());
                }
            }
        }
        holder.setText(R.id.change_record_child, child);
        // The detail is hidden on every bind, so a row that gets rebound, for example after
        // scrolling or a list update, shows collapsed again.
        holder.setGone(R.id.change_record_child, true);
    }
}
