/*
 * Group-buy list screen. Like the other marketing lists, it gives the base class its title, the
 * activity_pinTuanList call name, a PinTuanAdapter and a PinTuanBean parser. It also adds a
 * child-click handler that opens the orders of the tapped activity.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.PinTuanAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团活动
 */
public class SpellGroupActivity extends MarketingListActivity<PinTuanBean.TdataBean> {

    @Override
    protected String title() {
        return "拼团活动";
    }

    @Override
    protected String mca() {
        return "activity_pinTuanList";
    }

    @Override
    protected BaseQuickAdapter<PinTuanBean.TdataBean, BaseViewHolder> createAdapter() {
        return new PinTuanAdapter(new ArrayList<>());
    }

    @Override
    protected List<PinTuanBean.TdataBean> rows(String reply) {
        return GsonUtil.getBeanFromJson(reply, PinTuanBean.class).getTdata();
    }

    @Override
    protected void initView() {
        // super.initView() must run first because it creates adapter, and the listener below is
        // attached to that instance.
        super.initView();
        // 订单：该活动的拼团中、已成团、拼团失败
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only the tv_dingdan child reacts, and clicks on any other child view are ignored.
            // The row's id becomes mk_id for GroupOrderActivity.
            if (view.getId() == R.id.tv_dingdan) {
                GroupOrderActivity.start(this, adapter.getData().get(position).getId());
            }
        });
    }
}
