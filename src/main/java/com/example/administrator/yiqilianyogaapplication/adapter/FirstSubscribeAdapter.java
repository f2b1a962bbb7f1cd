/*
 * Binds bookable class sessions: booked count against capacity as both text and a progress bar,
 * the time range, course, coach, flag and room, a difficulty rating, a stopped/cancelled marker
 * and a course-type label. Statuses "4" and "0" each hide the flag and show a marker image with
 * their own row background, while every other status restores the normal row. The course-type
 * label comes from the alias list held by the adapter, matched against course_type. LoadMoreModule
 * adds paging support.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.YuyueBean;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.util.List;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

public class FirstSubscribeAdapter extends BaseQuickAdapter<YuyueBean.TdataBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * This is read once from the shared singleton when the adapter is created, and every bind then
     * uses it for the course-type lookup.
     */
    List<CourseAliasBean> courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();

    public FirstSubscribeAdapter(List<YuyueBean.TdataBean> list) {
        super(R.layout.first_subscribe_item_layout, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, YuyueBean.TdataBean item) {

        holder.setText(R.id.first_subscribe_item_progress_text,item.getUser_num()+"/"+item.getGalleryful());
        holder.setText(R.id.first_subscribe_item_time,item.getStime()+"-"+item.getEtime());
        holder.setText(R.id.first_subscribe_item_course_name,item.getCourse_name());
        holder.setText(R.id.first_subscribe_item_coach,item.getCoach_name());
        holder.setText(R.id.first_subscribe_item_flag,item.getFlag());
        holder.setText(R.id.first_subscribe_item_classname,item.getRoomname());
        // The rating is set from hard when present and cleared otherwise. Fractions are truncated, so "3.7" shows 3
        // stars, and the bar is read-only.
        if(!StringUtil.isEmpty(item.getHard())){
            ZzRatingBar zzRatingBar= holder.getView(R.id.first_subscribe_item_start);
            zzRatingBar.setRating((int) Double.parseDouble(item.getHard()));
            zzRatingBar.setClickEnable(false);
        } else {
            ZzRatingBar zzRatingBar= holder.getView(R.id.first_subscribe_item_start);
            zzRatingBar.setRating(0);
        }
        ProgressBar coachProgress=holder.getView(R.id.first_subscribe_item_coach_progress);
        // Progress is the booked share of capacity as a truncated percentage: a user_num of "7"
        // and a galleryful of "20" give 7*100/20 = 35. An empty capacity gives 0. Whenever
        // galleryful is set, user_num must parse as a number.
        if(StringUtil.isEmpty(item.getGalleryful())){
            coachProgress.setProgress(0);
        }else{
            coachProgress.setProgress((int) ((Double.parseDouble(item.getUser_num())*100/Double.parseDouble(item.getGalleryful()))));
        }
        /**
         * 设置课程状态显示
         * 停课/取消课程
         */
        if ("4".equals(item.getStatus())) {
            holder.setImageResource(R.id.curriculum_table_item_stop,R.mipmap.stop_course_icon);
            holder.setBackgroundColor(R.id.first_subscribe_item_root,Color.parseColor("#FFFFFF"));
            holder.setGone(R.id.curriculum_table_item_stop,false);
            holder.setGone(R.id.first_subscribe_item_flag,true);
        } else if ("0".equals(item.getStatus())) {
            holder.setImageResource(R.id.curriculum_table_item_stop,R.mipmap.curriculum_cancel);
            holder.setBackgroundColor(R.id.first_subscribe_item_root,Color.parseColor("#F6F6F6"));
            holder.setGone(R.id.curriculum_table_item_stop,false);
            holder.setGone(R.id.first_subscribe_item_flag,true);
        } else {
            holder.setBackgroundColor(R.id.first_subscribe_item_root,Color.parseColor("#FFFFFF"));
            holder.setGone(R.id.first_subscribe_item_flag,false);
            holder.setGone(R.id.curriculum_table_item_stop,true);
        }

        // Looks up the display name for course_type, which must not be null. If several aliases
        // share an id, the last match wins. With no match the label is left empty.
        holder.setText(R.id.first_subscribe_item_course_type, "");
        for (int i = 0; i < courseAliasBeans.size(); i++) {
            if (item.getCourse_type().equals(courseAliasBeans.get(i).getCourse_id())) {
                holder.setText(R.id.first_subscribe_item_course_type,courseAliasBeans.get(i).getCourse_name());
            }
        }

    }
}
