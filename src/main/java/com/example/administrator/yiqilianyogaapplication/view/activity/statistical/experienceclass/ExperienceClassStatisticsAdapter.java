/*
 * Binds one trial-class purchase row to eight SettingBar fields, filling each right-hand text from
 * the matching ListBean getter. It implements LoadMoreModule so the activity can attach its
 * load-more listener through getLoadMoreModule.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.experienceclass;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ExperienceClassStatisticsBean;
import com.hjq.widget.layout.SettingBar;

//体验课统计
public class ExperienceClassStatisticsAdapter extends BaseQuickAdapter<ExperienceClassStatisticsBean.TdataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public ExperienceClassStatisticsAdapter() {
        // Every row inflates the same item layout.
        super(R.layout.experience_class_statistics_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperienceClassStatisticsBean.TdataBean.ListBean item) {
        SettingBar settingBar = helper.getView(R.id.experience_class_item_course_name);
        SettingBar settingBar2 = helper.getView(R.id.experience_class_item_coach_name);
        SettingBar settingBar3 = helper.getView(R.id.experience_class_item_school_time);
        SettingBar settingBar4 = helper.getView(R.id.experience_class_item_member_name);
        SettingBar settingBar5 = helper.getView(R.id.experience_class_item_contact);
        SettingBar settingBar6 = helper.getView(R.id.experience_class_item_purchase_amount);
        SettingBar settingBar7 = helper.getView(R.id.experience_class_item_payment_status);
        SettingBar settingBar8 = helper.getView(R.id.experience_class_item_payment_time);
        settingBar.setRightText(item.getCourse_name());
        settingBar2.setRightText(item.getCoach_name());
        settingBar3.setRightText(item.getStime());
        settingBar4.setRightText(item.getRealname());
        settingBar5.setRightText(item.getMoblie());
        // The price is shown with a ¥ prefix, so 99 becomes ¥99.
        settingBar6.setRightText("¥"+item.getPrice());
        // Only a paystat of "1" reads as 支付成功; any other value, null included, shows 未知.
        if ("1".equals(item.getPaystat())) {
            settingBar7.setRightText("支付成功");
        }else{
            settingBar7.setRightText("未知");
        }
        settingBar8.setRightText(item.getPaytime());
    }
}
