/*
 * Binds processed leave requests with load-more support. It reuses PendingAdapter.info for the
 * card and period text and shows the decision as text.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PendingBean;

/**
 * 已处理的请假，status "1" 已同意，"2" 已拒绝
 */
public class ProcessedAdapter extends BaseQuickAdapter<PendingBean, BaseViewHolder> implements LoadMoreModule {

    public ProcessedAdapter() {
        super(R.layout.processed_item_layout);
        // Only the head and the name are clickable children here; these rows have no decision
        // buttons.
        addChildClickViewIds(R.id.processed_item_head_pic, R.id.processed_item_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, PendingBean item) {
        MemberAndVisitorsAdapter.showHead(helper.getView(R.id.processed_item_head_pic), item.getHeadimg(), null);
        helper.setText(R.id.processed_item_name, item.getRealname());
        helper.setText(R.id.processed_item_info, PendingAdapter.info(item));
        // Only status "1" reads as agreed; any other value, null included, shows as refused.
        helper.setText(R.id.processed_item_status, "1".equals(item.getStatus()) ? "已同意" : "已拒绝");
    }
}
