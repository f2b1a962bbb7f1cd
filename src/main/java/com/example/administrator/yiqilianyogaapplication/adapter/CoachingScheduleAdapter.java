/*
 * Shows a paged list of a coach's scheduled classes, with image, course name, room, a start-end
 * time and a course-type badge. The badge background comes from the item's colour field. The badge
 * text is the alias from the AnotherCourseTypeNameUtils list whose course id equals the item's
 * tuan_type.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachingScheduleBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 教练日程
 */
public class CoachingScheduleAdapter extends BaseQuickAdapter<CoachingScheduleBean.TdataBean,BaseViewHolder> implements LoadMoreModule {

    public CoachingScheduleAdapter() {
        super(R.layout.coaching_schedule_item_layout);
    }

    /**
     * The alias list is fetched once, when the adapter is created, and every bind searches it; its
     * contents at bind time decide the badge text.
     */
    List<CourseAliasBean> courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();

    @Override
    protected void convert(BaseViewHolder helper, CoachingScheduleBean.TdataBean item) {
        RoundedImageView imageView = helper.getView(R.id.coaching_schedule_image);
        // An empty or failed image load falls back to the bundled course drawable.
        ImageLoader.with(getContext()).load(item.getCourse_img()).error(ContextCompat.getDrawable(getContext(), R.mipmap.ke)).into(imageView);
        helper.setText(R.id.coaching_schedule_course_name,item.getCourse_name());
        helper.setText(R.id.coaching_schedule_classroom,item.getRoomname());
        // Start and end are joined with a hyphen as they come, so "09:00" and "10:30" show as
        // "09:00-10:30".
        helper.setText(R.id.coaching_schedule_time,item.getStime()  + "-" + item.getEtime());
        ShapeTextView shapeTextView = helper.getView(R.id.coaching_schedule_type);
        if (!StringUtil.isEmpty(item.getColor())){
            // Color holds hex digits without the leading "#", e.g. "FF6600". Color.parseColor
            // throws on anything it cannot read. An empty color restores the layout's colorPrimary.
            shapeTextView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#" + item.getColor()))
                    .intoBackground();
        } else {
            shapeTextView.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                    .intoBackground();
        }
        // The loop does not stop at a match, so when several aliases share a course id the last
        // one wins. With no match the label is left empty.
        shapeTextView.setText("");
        for (int i = 0; i < courseAliasBeans.size(); i++) {
            // tuan_type must not be null because equals is called on it. A null course id in the
            // list simply never matches.
            if (item.getTuan_type().equals(courseAliasBeans.get(i).getCourse_id())){
                shapeTextView.setText(courseAliasBeans.get(i).getCourse_name());
            }
        }

    }
}
