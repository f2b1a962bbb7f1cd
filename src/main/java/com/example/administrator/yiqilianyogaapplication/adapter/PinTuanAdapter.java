/*
 * Binds group-buy activity rows into a paged list. Each row shows a cover image, names, the
 * original price, the first pricing tier's activity price and group size, a show checkbox, and
 * edit and share buttons that are grayed out for one flag value. Taps on the order, edit, share
 * and checkbox views are not handled here. The constructor registers them so the base adapter
 * passes them to the child-click listener the screen sets, and LoadMoreModule lets the screen
 * append further pages.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanBean;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class PinTuanAdapter extends BaseQuickAdapter<PinTuanBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public PinTuanAdapter(List<PinTuanBean.TdataBean> data) {
        super(R.layout.pintuan_item, data);
        // Only ids listed here reach the child-click listener, and once the edit and share buttons
        // are disabled for flag 3 they get no tap at all.
        addChildClickViewIds(R.id.tv_dingdan,R.id.tv_edit,R.id.tv_share, R.id.cb_show);
    }


    @Override
    protected void convert(BaseViewHolder holder, PinTuanBean.TdataBean item) {
        // If the cover fails to load, the small_video image is shown in its place.
        ImageLoader.with(getContext()).load(item.getPictop()).error(getContext().getResources().getDrawable(R.mipmap.small_video)).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_actname, item.getName());
        holder.setText(R.id.tv_shopname,"商品名称:"+item.getCardname());
        holder.setText(R.id.tv_price, "  ¥" + item.getPrice() + "  ");
        // Only the first pricing tier is shown. With an empty tier list the activity price and
        // group size views are cleared.
        if(item.getTiered_pricing().size()>0) {
            holder.setText(R.id.tv_disprice, "活动价:¥" + item.getTiered_pricing().get(0).getMprice());
            holder.setText(R.id.tv_num, item.getTiered_pricing().get(0).getMinnum() + "人团");
        } else {
            holder.setText(R.id.tv_disprice, "");
            holder.setText(R.id.tv_num, "");
        }
        CheckBox cb_show=holder.getView(R.id.cb_show);
        // Only status "1" checks the box. Both branches are needed because a recycled row would
        // otherwise keep the previous item's check state.
        if("1".equals(item.getStatus())){
            cb_show.setChecked(true);
        }else{
            cb_show.setChecked(false);
        }
        ShapeTextView tv_edit = holder.getView(R.id.tv_edit);
        ShapeTextView tv_share = holder.getView(R.id.tv_share);
        //flag为3时编辑和分享按钮置灰不可用
        if(item.getFlag() == 3){
            tv_edit.setTextColor(ContextCompat.getColor(getContext(),R.color.color_626262));
            tv_edit.setEnabled(false);
            tv_edit.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_E4E4E4)).intoBackground();

            tv_share.setTextColor(ContextCompat.getColor(getContext(),R.color.color_626262));
            tv_share.setEnabled(false);
            tv_share.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_E4E4E4)).intoBackground();
        }else{
            tv_edit.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            tv_edit.setEnabled(true);
            tv_edit.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.red)).intoBackground();

            tv_share.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            tv_share.setEnabled(true);
            tv_share.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.red)).intoBackground();
        }

    }
}
