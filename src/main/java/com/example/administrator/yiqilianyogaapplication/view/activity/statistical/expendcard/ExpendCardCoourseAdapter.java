/*
 * Fills one row of expend_card_item_layout per course, with the course name and the record's two
 * consumption counts.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ExpendCardCourseBean;

import java.util.List;

/**
 * 耗卡统计按课程的一行：课程、耗卡次数、耗卡张数
 */
public class ExpendCardCoourseAdapter extends BaseQuickAdapter<ExpendCardCourseBean.TdataBean, BaseViewHolder> {

    public ExpendCardCoourseAdapter(List<ExpendCardCourseBean.TdataBean> data) {
        super(R.layout.expend_card_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpendCardCourseBean.TdataBean item) {
        // This uses the same row layout as the coach adapter, so only the name column's source
        // differs. Changing view ids in that layout affects both lists.
        helper.setText(R.id.expend_card_item_name, item.getCourse_name());
        helper.setText(R.id.expend_card_item_num, item.getNum());
        helper.setText(R.id.expend_card_item_card_num, item.getCard_num());
    }
}
