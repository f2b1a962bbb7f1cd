/*
 * Fills each row of a course-type list with the course name and an icon picked from the numeric
 * course_id.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;

public class AboutBeforehandSettingMainAdapter extends BaseQuickAdapter<CourseAliasBean, BaseViewHolder> {
    public AboutBeforehandSettingMainAdapter() {
        super(R.layout.about_beforehand_setting_main_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseAliasBean item) {
        helper.setText(R.id.general_setting_name, item.getCourse_name());
        ImageView generalSettingItemPic = helper.getView(R.id.general_setting_item_pic);
        // The id must be numeric: parseInt throws NumberFormatException on text or null. Ids 6, 7
        // and any id not listed set no image, so a reused row keeps the icon it showed before.
        switch (Integer.parseInt(item.getCourse_id())) {
            case 1:
                generalSettingItemPic.setImageResource(R.mipmap.group_class_icon);
                break;
            case 2:
                generalSettingItemPic.setImageResource(R.mipmap.personal_training_setting_icon);
                break;
            case 3:
                generalSettingItemPic.setImageResource(R.mipmap.culture_class_icon);
                break;
            case 4:
                generalSettingItemPic.setImageResource(R.mipmap.small_class_icon);
                break;
            case 5:
                generalSettingItemPic.setImageResource(R.mipmap.quality_class_icon);
                break;
            case 8:
                generalSettingItemPic.setImageResource(R.mipmap.general_icon);
                break;
            case 9:
                generalSettingItemPic.setImageResource(R.mipmap.sweep_sode_setting_icon);
                break;
        }
    }
}
