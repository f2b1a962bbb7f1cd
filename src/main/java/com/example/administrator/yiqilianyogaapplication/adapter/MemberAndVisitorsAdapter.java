/*
 * Binds visitor rows with name, phone and head image. It also holds the shared showHead helper,
 * which the pending, processed and search adapters call.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * 访客列表：头像、姓名、手机号
 */
public class MemberAndVisitorsAdapter extends BaseQuickAdapter<MemberAndVisitorsBaen.TdataBean, BaseViewHolder> {

    public MemberAndVisitorsAdapter(List<MemberAndVisitorsBaen.TdataBean> data) {
        super(R.layout.member_and_visitors_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAndVisitorsBaen.TdataBean item) {
        helper.setText(R.id.item_name, item.getRealname());
        helper.setText(R.id.item_phone, item.getMoblie());
        showHead(helper.getView(R.id.item_head_pic), item.getHeadimg(), item.getSex());
    }

    /** 没有头像时按性别显示默认图，"1" 为男 */
    static void showHead(ImageView view, String headimg, String sex) {
        // When the URL is empty by StringUtil.isEmpty, a default image is chosen by gender.
        // "1".equals(sex) is null-safe, so a null sex, which the pending and processed adapters
        // pass, and any value other than "1" both get R.mipmap.nv.
        if (StringUtil.isEmpty(headimg)) {
            view.setImageResource("1".equals(sex) ? R.mipmap.nan : R.mipmap.nv);
        } else {
            // The image loads through the view's own context, so the helper needs no adapter
            // context and can stay static.
            ImageLoader.with(view.getContext()).load(headimg).into(view);
        }
    }
}
