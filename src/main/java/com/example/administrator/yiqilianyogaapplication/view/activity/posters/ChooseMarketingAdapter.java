/*
 * Renders each marketing activity as a row with its name, a type label picked by its numeric
 * mtype, and its end time.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingActivityBean;

import java.util.List;

/**
 * 可放上海报的营销活动
 */
public class ChooseMarketingAdapter extends BaseQuickAdapter<MarketingActivityBean.TdataBean.ListBean, BaseViewHolder> {
    /**
     * Indexed by the parsed mtype; for example, mtype "3" yields 秒杀.
     */
    private static final String[] TYPES = {"", "拼团", "砍价", "秒杀", "买赠"};

    public ChooseMarketingAdapter(List<MarketingActivityBean.TdataBean.ListBean> data) {
        super(R.layout.choose_marketing_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketingActivityBean.TdataBean.ListBean item) {
        holder.setText(R.id.choose_marketing_name, item.getName());
        // mtype must parse as an integer from 0 to 4. Other text throws NumberFormatException, and
        // other numbers throw ArrayIndexOutOfBoundsException while the row is bound.
        holder.setText(R.id.choose_marketing_type, TYPES[Integer.parseInt(item.getMtype())]);
        holder.setText(R.id.choose_marketing_time, "截止时间：" + item.getEtime());
    }
}
