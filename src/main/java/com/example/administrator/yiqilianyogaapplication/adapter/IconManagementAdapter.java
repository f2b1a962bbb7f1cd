/*
 * Shows management sections in a RecyclerView; each row holds a title and a nested four-column
 * grid of that section's menu items. Every bind builds a fresh grid layout manager and a fresh
 * IconManagementContentAdapter for the section. A tap in an inner grid is passed up to the single
 * listener set on this outer adapter, together with the tapped item, which is looked up by
 * position in the same section.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ManagementSectionBean;

import java.util.List;

/**
 * 管理界面：每组一个标题，组内菜单以四列图标显示
 */
public class IconManagementAdapter extends BaseQuickAdapter<ManagementSectionBean, BaseViewHolder> {

    private onIconContentItemClickListener mOnIconContentItemClickListener;

    public IconManagementAdapter(List<ManagementSectionBean> data) {
        super(R.layout.icon_management_section_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ManagementSectionBean section) {
        baseViewHolder.setText(R.id.icon_section_title, section.getHeader());
        RecyclerView recycler = baseViewHolder.getView(R.id.icon_section_recycler);
        // Rebuilt on every bind, so a recycled row never keeps the previous section's layout
        // manager or adapter.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        IconManagementContentAdapter contentAdapter = new IconManagementContentAdapter(section.getSubItems());
        contentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Read at tap time, so a listener registered after binding still works; without one,
            // taps are ignored.
            if (mOnIconContentItemClickListener != null) {
                // position is the index inside this section's grid, not an index across the whole
                // outer list.
                mOnIconContentItemClickListener.onIconItemClick(view, section.getSubItems().get(position), position);
            }
        });
        recycler.setAdapter(contentAdapter);
    }

    public void setOnIconContentItemClickListener(onIconContentItemClickListener listener) {
        mOnIconContentItemClickListener = listener;
    }

    public interface onIconContentItemClickListener {
        void onIconItemClick(View view, ManagementSectionBean.ManagementItemBean item, int position);
    }
}
