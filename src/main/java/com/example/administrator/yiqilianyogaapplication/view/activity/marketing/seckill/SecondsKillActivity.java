/*
 * Flash-sale list screen: it gives MarketingListActivity its title, the activity_miaoShaList call
 * name, a SecondsKillAdapter that starts empty, and a reply parser.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.adapter.SecondsKillAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀活动
 */
public class SecondsKillActivity extends MarketingListActivity<SeckillBean.TdataBean> {

    @Override
    protected String title() {
        return "秒杀活动";
    }

    @Override
    protected String mca() {
        return "activity_miaoShaList";
    }

    @Override
    protected BaseQuickAdapter<SeckillBean.TdataBean, BaseViewHolder> createAdapter() {
        return new SecondsKillAdapter(new ArrayList<>());
    }

    @Override
    protected List<SeckillBean.TdataBean> rows(String reply) {
        // Parses the full reply as a SeckillBean and returns its tdata rows. It is called only
        // when the base class sees code "200".
        return GsonUtil.getBeanFromJson(reply, SeckillBean.class).getTdata();
    }
}
