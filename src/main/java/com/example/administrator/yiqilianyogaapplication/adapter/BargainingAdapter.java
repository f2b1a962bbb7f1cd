/*
 * Fills a paged list of bargain-course rows. Taps on four child views go to the adapter's
 * child-click listener instead of the row click. Each bind sets the picture, the names and the two
 * prices from the item. It ties the checkbox to status and switches the poster and share buttons
 * between an enabled red look and a disabled grey look according to flag. LoadMoreModule lets the
 * owner attach paging to the same data list.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.BargainingBean;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

/**
 * 讲价课程
 */
public class BargainingAdapter extends BaseQuickAdapter<BargainingBean.TdataBean,BaseViewHolder> implements LoadMoreModule {

    public BargainingAdapter(List<BargainingBean.TdataBean> list) {
        super(R.layout.seckill_item_layout, list);
        // The order button is registered for clicks here, but convert never changes how it looks,
        // so only share and posters follow the flag.
        addChildClickViewIds(R.id.seconds_kill_item_share,R.id.seconds_kill_item_order,R.id.seconds_kill_item_posters,R.id.seconds_kill_item_wx_show_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, BargainingBean.TdataBean item) {
        // An empty or failed picture load falls back to the bundled small video drawable.
        ImageLoader.with(getContext()).load(item.getPictop()).error(getContext().getResources().getDrawable(R.mipmap.small_video)).into((ImageView) holder.getView(R.id.seconds_kill_item_pic));
        holder.setText(R.id.seconds_kill_item_name,item.getName());
        holder.setText(R.id.seconds_kill_item_card_name,"商品名称:" + item.getCardname());
        holder.setText(R.id.seconds_kill_item_original_price,"  ¥"+item.getPrice()+"  ");
        holder.setText(R.id.seconds_kill_item_buying_price,"活动价:¥" + item.getMinprice());
        CheckBox weChatShowCk = holder.getView(R.id.seconds_kill_item_wx_show_check);
        // Only the exact string "1" checks the box; null or any other status unchecks it. Both
        // branches are needed so that a reused row does not keep the checked state of the row it
        // showed before.
        if ("1".equals(item.getStatus())){
            weChatShowCk.setChecked(true);
        }else {
            weChatShowCk.setChecked(false);
        }
        ShapeTextView posters = holder.getView(R.id.seconds_kill_item_posters);
        ShapeTextView share = holder.getView(R.id.seconds_kill_item_share);

        // Flag 3 greys out and disables both buttons; every other flag restores the enabled red
        // style. Each branch sets the text colour, the enabled state and the background together
        // because row views are reused.
        if (item.getFlag() == 3){
            posters.setTextColor(ContextCompat.getColor(getContext(), R.color.color_626262));
            posters. setEnabled(false);
            posters.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E4E4E4))
                    .intoBackground();

            share.setTextColor(ContextCompat.getColor(getContext(), R.color.color_626262));
            share.setEnabled(false);
            share.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E4E4E4))
                    .intoBackground();
        }else {
            share.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            share.setEnabled(true);
            share.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.red))
                    .intoBackground();

            posters.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            posters.setEnabled(true);
            posters.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.red))
                    .intoBackground();
        }

    }
}
