/*
 * Buy-and-gift list screen: it gives MarketingListActivity its title, the activity_maiZengList
 * call name, a MaiZengAdapter that starts from an empty list, and a reply parser.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.adapter.MaiZengAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 买赠活动
 */
public class ComplimentaryActivity extends MarketingListActivity<MaiZengBean.TdataBean> {

    @Override
    protected String title() {
        return "买赠活动";
    }

    @Override
    protected String mca() {
        return "activity_maiZengList";
    }

    @Override
    protected BaseQuickAdapter<MaiZengBean.TdataBean, BaseViewHolder> createAdapter() {
        return new MaiZengAdapter(new ArrayList<>());
    }

    @Override
    protected List<MaiZengBean.TdataBean> rows(String reply) {
        // Parses the full reply as a MaiZengBean and returns its tdata rows. This runs only after
        // the base class has seen code "200".
        return GsonUtil.getBeanFromJson(reply, MaiZengBean.class).getTdata();
    }
}
