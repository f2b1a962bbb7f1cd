/*
 * Bargaining list screen: it supplies MarketingListActivity with its title, the
 * activity_kanJiaList call name, a BargainingAdapter that starts from an empty list, and a parser
 * for the reply.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.adapter.BargainingAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.BargainingBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 砍价活动
 */
public class BargainingActivity extends MarketingListActivity<BargainingBean.TdataBean> {

    @Override
    protected String title() {
        return "砍价活动";
    }

    @Override
    protected String mca() {
        return "activity_kanJiaList";
    }

    @Override
    protected BaseQuickAdapter<BargainingBean.TdataBean, BaseViewHolder> createAdapter() {
        return new BargainingAdapter(new ArrayList<>());
    }

    @Override
    protected List<BargainingBean.TdataBean> rows(String reply) {
        // Parses the full reply into a BargainingBean and returns its tdata rows. The base class
        // calls this only for code "200".
        return GsonUtil.getBeanFromJson(reply, BargainingBean.class).getTdata();
    }
}
