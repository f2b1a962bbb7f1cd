/*
 * Binds cancelled-course records into a paged list: text views get the cancellation time, coach
 * name, time range, course name and room, and a star bar shows the course difficulty.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.QuXiaoBean;

import java.util.List;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

public class QuXiaoAdapter extends BaseQuickAdapter<QuXiaoBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public QuXiaoAdapter(List<QuXiaoBean.TdataBean> data) {
        super(R.layout.quxiao_item, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, QuXiaoBean.TdataBean item) {
        holder.setText(R.id.qu_xiao_course_date,item.getQx_time());
        holder.setText(R.id.qu_xiao_course_coach_name,item.getRealname());
        // Start and end are joined with a hyphen, e.g. "09:00" and "10:30" give "09:00-10:30".
        holder.setText(R.id.qu_xiao_course_time,item.getStime()+"-"+item.getEtime());
        holder.setText(R.id.qu_xiao_course_name,item.getCourse_name());
        holder.setText(R.id.qu_xiao_course_class_room,item.getRoomname());
        ZzRatingBar easy_star=holder.getView(R.id.qu_xiao_course_item_easy_star);
        // The difficulty arrives as a string. A null or non-numeric value throws here and is
        // caught, and the bar is cleared to no rating.
        try {
            int progress = Integer.parseInt(item.getHard());
            // The parsed integer is passed as the rating directly, so "3" sets a rating of 3.
            easy_star.setRating(progress);
        }catch (Exception e){
            easy_star.setRating(0);
        }

    }
}
