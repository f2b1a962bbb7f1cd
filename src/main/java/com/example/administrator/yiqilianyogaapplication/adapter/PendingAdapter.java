/*
 * Binds pending leave requests with load-more support. It also owns the info text that
 * ProcessedAdapter reuses.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PendingBean;

/**
 * 待审批的请假：会员、会员卡、请假时间、原因，拒绝/同意
 */
public class PendingAdapter extends BaseQuickAdapter<PendingBean, BaseViewHolder> implements LoadMoreModule {

    public PendingAdapter() {
        super(R.layout.pending_item_layout);
        // Registers the head, name, refuse and agree views so that taps on them reach the
        // adapter's child click listener.
        addChildClickViewIds(R.id.pending_item_head_pic, R.id.pending_item_name, R.id.pending_item_refused, R.id.pending_item_consent);
    }

    @Override
    protected void convert(BaseViewHolder helper, PendingBean item) {
        // Passing null for sex means that a member without a head image always gets the
        // R.mipmap.nv default.
        MemberAndVisitorsAdapter.showHead(helper.getView(R.id.pending_item_head_pic), item.getHeadimg(), null);
        helper.setText(R.id.pending_item_name, item.getRealname());
        helper.setText(R.id.pending_item_info, info(item));
        helper.setText(R.id.pending_item_reason, "请假原因：" + item.getReason());
    }

    static String info(PendingBean item) {
        // Builds two lines: the card name, then the period and the day count. A card "A" with
        // stime S, etime E and days 3 gives "A", a newline, then "S 至 E  共3天".
        return item.getCard_name() + "\n" + item.getStime() + " 至 " + item.getEtime() + "  共" + item.getDays() + "天";
    }
}
