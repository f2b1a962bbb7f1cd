/*
 * Binds flash-sale activity rows into a paged list: cover image, activity and product names,
 * original and activity prices, a show checkbox, and poster and share buttons that are grayed out
 * when flag is 3. The constructor registers the share, order, poster and checkbox views so the
 * base adapter forwards their taps to the child-click listener the screen sets. LoadMoreModule
 * lets the screen append further pages.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class SecondsKillAdapter extends BaseQuickAdapter<SeckillBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public SecondsKillAdapter(List<SeckillBean.TdataBean> data) {
        super(R.layout.seckill_item_layout, data);
        addChildClickViewIds(R.id.seconds_kill_item_share,R.id.seconds_kill_item_order,R.id.seconds_kill_item_posters, R.id.seconds_kill_item_wx_show_check);
    }


    @Override
    protected void convert(BaseViewHolder helper, SeckillBean.TdataBean item) {

        ImageLoader.with(getContext()).load(item.getPictop()).into((ImageView) helper.getView(R.id.seconds_kill_item_pic));
        helper.setText(R.id.seconds_kill_item_name, item.getName());
        helper.setText(R.id.seconds_kill_item_card_name,"商品名称:"+item.getCardname());
        helper.setText(R.id.seconds_kill_item_original_price, "  ¥" + item.getPrice() + "  ");
        // The activity price has no ¥ sign, unlike the original price above.
        helper.setText(R.id.seconds_kill_item_buying_price, "活动价：" + item.getMprice());

        CheckBox cb_show=helper.getView(R.id.seconds_kill_item_wx_show_check);
        // Only status "1" checks the box. The else branch resets the check state of recycled rows.
        if("1".equals(item.getStatus())){
            cb_show.setChecked(true);
        }else{
            cb_show.setChecked(false);
        }

        // tv_edit is bound to the poster view, not to an edit view.
        ShapeTextView tv_edit = helper.getView(R.id.seconds_kill_item_posters);
        ShapeTextView tv_share = helper.getView(R.id.seconds_kill_item_share);
        //flag为3时海报和分享按钮置灰不可用
        if(item.getFlag() == 3){
            tv_edit.setTextColor(ContextCompat.getColor(getContext(),R.color.color_626262));
            tv_edit.setEnabled(false);
            tv_edit.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_E4E4E4)).intoBackground();

            tv_share.setTextColor(ContextCompat.getColor(getContext(),R.color.color_626262));
            tv_share.setEnabled(false);
            tv_share.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_E4E4E4)).intoBackground();
        }else{
            tv_share.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            tv_share.setEnabled(true);
            tv_share.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.red)).intoBackground();

            tv_edit.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            tv_edit.setEnabled(true);
            tv_edit.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.red)).intoBackground();
        }

    }
}
