/*
 * Binds coach rows for a picker list. Each row shows the coach's real name, and the marker view is
 * hidden unless the bean's choose flag is set. The adapter only reads that flag, so the click
 * handler must set it and refresh the row.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;

import java.util.List;

/**
 * 选择教练：教练姓名，已选中的教练显示标记
 */
public class ChooseCurriculumCoachAdapter extends BaseQuickAdapter<CoachListBean.TdataBean, BaseViewHolder> {
    public ChooseCurriculumCoachAdapter(List<CoachListBean.TdataBean> data) {
        super(R.layout.choose_curriculum_coach_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachListBean.TdataBean item) {
        helper.setText(R.id.coach_name, item.getRealname());
        helper.setGone(R.id.coach_choose, !item.isChoose());
    }
}
