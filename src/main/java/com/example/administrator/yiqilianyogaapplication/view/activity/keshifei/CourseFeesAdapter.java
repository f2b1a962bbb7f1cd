/*
 * Binds each course to a row with its name and how many coaches have a lesson fee set for it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;

import java.util.List;

/**
 * 课时费设置：课程及已设置课时费的教练数
 */
public class CourseFeesAdapter extends BaseQuickAdapter<CourseManagementBean.TdataBean, BaseViewHolder> {

    public CourseFeesAdapter(Context context, List<CourseManagementBean.TdataBean> list) {
        super(R.layout.course_fees_item_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseManagementBean.TdataBean item) {
        holder.setText(R.id.course_fees_item_name, item.getName());
        // A null fee list counts as zero and shows "未设置". With three fees the row reads "已设置3位教练".
        int n = item.getFees() == null ? 0 : item.getFees().size();
        holder.setText(R.id.course_fees_item_count, n == 0 ? "未设置" : "已设置" + n + "位教练");
    }
}
