/*
 * Binds one course per row for a day's timetable: time range, course name, coach with room, booked
 * count over capacity, and a stop marker. Implementing LoadMoreModule gives this adapter the
 * library's load-more support.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumTableBean;

import java.util.List;

/**
 * 课程表：某日的课程
 */
public class CurriculumTableAdapter extends BaseQuickAdapter<CurriculumTableBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public CurriculumTableAdapter(List<CurriculumTableBean.TdataBean> list, Context context) {
        super(R.layout.curriculum_table_item_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CurriculumTableBean.TdataBean item) {
        // Start and end times are joined by a hyphen.
        holder.setText(R.id.curriculum_table_item_time, item.getStime() + "-" + item.getEtime());
        holder.setText(R.id.curriculum_table_item_name, item.getCourse_name());
        // Coach name and room name are separated by two spaces.
        holder.setText(R.id.curriculum_table_item_coach, item.getCoach_name() + "  " + item.getRoomname());
        // Shown as user_num/galleryful, for example 8/20.
        holder.setText(R.id.curriculum_table_item_num, item.getUser_num() + "/" + item.getGalleryful());
        // The stop marker is visible only when status equals "0"; any other value, including null,
        // hides it.
        holder.setGone(R.id.curriculum_table_item_stop, !"0".equals(item.getStatus()));
    }
}
