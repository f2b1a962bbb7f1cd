/*
 * Binds a member's class records into a paged list showing course, remark, venue, start time, a
 * consumption line that depends on card type, a status label and an icon for the course kind. Card
 * type, status and course kind arrive as string codes and are mapped to text or images in
 * if-chains. A code that is not listed leaves the view as it was.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.StudyRecordBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class StudyRecordAdapter extends BaseQuickAdapter<StudyRecordBean, BaseViewHolder> implements LoadMoreModule {

//1：团课 2：私教 3：陪课 4：小课 5：精品课

    public StudyRecordAdapter(List<StudyRecordBean> data) {
        super(R.layout.studyrec_item, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, StudyRecordBean item) {
        holder.setText(R.id.class_record_course_name, item.getCourse_name());
        holder.setText(R.id.class_remark,item.getRemark());
        TextView tv_consumption=holder.getView(R.id.class_record_consumption);
        TextView tv_state=holder.getView(R.id.class_record_state);
        holder.setText(R.id.class_record_venuename,item.getVenuename());
        //消耗
        if("1".equals(item.getCard_type())){
            tv_consumption.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(item.getConsume())) {
                // Trims trailing zeros, e.g. "2.00" becomes "2次/人". An empty value clears the
                // text; a non-numeric value throws.
                tv_consumption.setText(new BigDecimal(item.getConsume()).stripTrailingZeros().toPlainString()+"次/人");
            } else {
                tv_consumption.setText("");
            }
        }else if("2".equals(item.getCard_type())){
            tv_consumption.setVisibility(View.GONE);
        }else if("3".equals(item.getCard_type())){
            tv_consumption.setVisibility(View.VISIBLE);
            // Not trimmed, unlike type "1", so "50.00" shows as "50.00元/人".
            tv_consumption.setText(item.getConsume() + "元/人");
        }

        //状态:0：未预约,1：已预约,2:已取消 , 10:未签到,11:已签到
        if("0".equals(item.getStatus())){
            tv_state.setText("未预约");
        }else if("1".equals(item.getStatus())){
            tv_state.setText("已预约");
        }else if("2".equals(item.getStatus())){
            tv_state.setText("已取消");
        }else if("10".equals(item.getStatus())){
            tv_state.setText("未签到");
        }else if("11".equals(item.getStatus())){
            tv_state.setText("已签到");
        }
        holder.setText(R.id.class_record_time, item.getStime());

        ImageView image = holder.getView(R.id.class_record_course_type);
        // tuan_type must not be null, since equals is called on it. Codes follow the mapping at
        // the top of the class, and any other code keeps the previous icon.
        if(item.getTuan_type().equals("1")){
            image.setImageResource(R.mipmap.tuan_jiao);
        }else if(item.getTuan_type().equals("2")){
            image.setImageResource(R.mipmap.si_jiao);
        }else if(item.getTuan_type().equals("4")){
            image.setImageResource(R.mipmap.xiao_jiao);
        }else if(item.getTuan_type().equals("3")){
            image.setImageResource(R.mipmap.pei_jiao);
        }else if(item.getTuan_type().equals("5")){
            image.setImageResource(R.mipmap.jing_jiao);
        }
    }


}
