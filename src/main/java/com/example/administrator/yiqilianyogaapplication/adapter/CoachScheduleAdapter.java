/*
 * Shows a paged list of coach sessions, each with an image, the course and room names, an
 * attendance bar and a coloured signed/total label. Taps on the QR code view are delivered to the
 * child-click listener.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachScheduleBean;
import com.hjq.image.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 教练日程
 */
public class CoachScheduleAdapter extends BaseQuickAdapter<CoachScheduleBean.TdataBean,BaseViewHolder> implements LoadMoreModule {

    public CoachScheduleAdapter() {
        super(R.layout.coach_schedule_item_layout);
        addChildClickViewIds(R.id.qr_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachScheduleBean.TdataBean item) {
        RoundedImageView imageView = helper.getView(R.id.item_image);
        // An empty or failed image load falls back to the bundled course drawable.
        ImageLoader.with(getContext()).load(item.getCourse_img()).error(ContextCompat.getDrawable(getContext(), R.mipmap.ke)).into(imageView);
        helper.setText(R.id.item_course_name,item.getCourse_name());
        helper.setText(R.id.item_class_room,item.getRoomname());
        ProgressBar progressBar = helper.getView(R.id.item_progress);
        // Both counts arrive as strings and must parse as numbers. The percentage is truncated: 3
        // signed of 12 gives 3*100/12 = 25, and 2 of 3 gives 66.
        int  progress = (int)(Double.parseDouble(item.getSign_num()) * 100/Double.parseDouble(item.getUser_num()));
        progressBar.setProgress(progress);
        // Each colour applies to the text appended just before it. The signed count is red, the
        // total is dark grey, and the slash keeps the view's default colour.
        SpanUtils.with(((TextView) helper.getView(R.id.item_progress_text)))
                .append(item.getSign_num())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .append("/")
                .append(item.getUser_num())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .create();

    }
}
