/*
 * Binds each card-list entry of the appointment calendar data to one row, showing the card name
 * and how many classes were booked with it.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.AppointmentCalendarBean;

/**
 * 预约日历
 */
public class AppointmentCalendarAdapter extends BaseQuickAdapter<AppointmentCalendarBean.TdataBean.CardListBean,BaseViewHolder> {
    public AppointmentCalendarAdapter() {
        super(R.layout.appointment_calendar_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentCalendarBean.TdataBean.CardListBean item) {
        helper.setText(R.id.member_card_name,item.getCard_name());
        // The count is placed between two fixed text parts, so a num of 5 shows 5 in the middle. A
        // null num would print as "null".
        helper.setText(R.id.member_card_frequency,"共计约课" + item.getNum() + "次");
    }
}
