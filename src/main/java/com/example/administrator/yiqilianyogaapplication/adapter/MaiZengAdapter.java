/*
 * Shows one buy-and-gift promotion per row: cover picture, names, original and promotional prices,
 * gift ratio, an on/off checkbox, and edit and share buttons whose look and enabled state follow
 * the row's flag. LoadMoreModule lets the base adapter attach paging at the end of the list.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class MaiZengAdapter extends BaseQuickAdapter<MaiZengBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public MaiZengAdapter(List<MaiZengBean.TdataBean> data) {
        super(R.layout.maizeng_item, data);
        // Registering these ids makes the base adapter forward taps on these views, together with
        // the row position, to the child-click listener. The checkbox is included so that its
        // toggle can be handled per row.
        addChildClickViewIds(R.id.tv_dingdan, R.id.tv_edit, R.id.tv_share, R.id.cb_show);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MaiZengBean.TdataBean tdataBean) {
        // If the cover URL fails to load, the small_video mipmap is shown instead.
        ImageLoader.with(getContext()).load(tdataBean.getPictop()).error(getContext().getResources().getDrawable(R.mipmap.small_video)).into((ImageView) baseViewHolder.getView(R.id.iv_head));
        baseViewHolder.setText(R.id.tv_actname, tdataBean.getName());
        baseViewHolder.setText(R.id.tv_shopname, "商品名称:" + tdataBean.getCard_name());
        baseViewHolder.setText(R.id.tv_price, "  ¥" + tdataBean.getPrice() + "  ");
        baseViewHolder.setText(R.id.tv_disprice, "活动价:¥" + tdataBean.getMprice());
        // The text is cleared to an empty string when there is no gift count, so a reused row does
        // not keep the previous promotion's text.
        if (tdataBean.getZs_num() != null) {
            baseViewHolder.setText(R.id.tv_shopType, "赠送方案: 买1赠" + tdataBean.getZs_num());
        } else {
            baseViewHolder.setText(R.id.tv_shopType, "");
        }
        CheckBox cb_show = baseViewHolder.getView(R.id.cb_show);

        // Only the status string "1" checks the box, while null or any other value unchecks it.
        // Both paths set the box explicitly because views are reused.
        if ("1".equals(tdataBean.getStatus())) {
           cb_show.setChecked(true);
        } else {
            cb_show.setChecked(false);
        }
            ShapeTextView tvEdit = baseViewHolder.getView(R.id.tv_edit);
            ShapeTextView tvShare = baseViewHolder.getView(R.id.tv_share);
            // Flag 3 greys out both buttons and disables them so they stop reacting to taps; every
            // other flag restores white text on red and re-enables them. Each branch sets colour,
            // enabled state and background together so that a recycled row never mixes the two
            // looks.
            if (tdataBean.getFlag() == 3) {
                tvEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_626262));
                tvEdit.setEnabled(false);
                tvEdit.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E4E4E4)).intoBackground();

                tvShare.setTextColor(ContextCompat.getColor(getContext(), R.color.color_626262));
                tvShare.setEnabled(false);
                tvShare.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E4E4E4)).intoBackground();

        } else {
            tvEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvEdit.setEnabled(true);
            tvEdit.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.red)).intoBackground();

            tvShare.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvShare.setEnabled(true);
            tvShare.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.red)).intoBackground();
        }
    }

}
