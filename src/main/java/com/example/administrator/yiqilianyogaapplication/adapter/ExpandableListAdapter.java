/*
 * Feeds an ExpandableListView in which each group is a ChooseCgBean brand row and its children are
 * that bean's venues. Groups and children are read by position from the current list, and
 * setNewData swaps that list before it notifies the view. Each group row shows a state label
 * chosen from selectflag. A tap on the renewal label goes to the optional onRenewalClickListener,
 * which is not told which group was tapped.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseCgBean;

import java.util.List;

/**
 * 选择场馆：组为品牌，子项为场馆
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Must not be null, because getGroupCount calls size() on it directly.
     */
    private List<ChooseCgBean> list;
    private onRenewalClickListener onRenewalClickListener;

    public ExpandableListAdapter(Context context, List<ChooseCgBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setNewData(List<ChooseCgBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnRenewalClickListener(onRenewalClickListener listener) {
        this.onRenewalClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChooseCgBean.VenueBean> venue = list.get(groupPosition).getVenue();
        // A null venue list counts as zero children, so a brand without venues still appears as a
        // group that expands to nothing.
        return venue == null ? 0 : venue.size();
    }

    @Override
    public ChooseCgBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public ChooseCgBean.VenueBean getChild(int groupPosition, int childPosition) {
        // The list view asks only for child positions below getChildrenCount, which is zero when
        // venues is null.
        return list.get(groupPosition).getVenue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change when setNewData replaces the data; returning
        // false tells the view not to rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets the state label again instead of assuming
        // a fresh layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_group, parent, false);
        }
        ChooseCgBean bean = getGroup(groupPosition);
        TextView name = convertView.findViewById(R.id.tv_brand_name);
        TextView state = convertView.findViewById(R.id.tv_brand_state);
        name.setText(bean.getBrandname());
        // 2 已过期可续费，3 审核中
        if (bean.getSelectflag() == 2) {
            state.setVisibility(View.VISIBLE);
            state.setText("已过期，去续费");
            // The listener field is read at tap time, so a listener set after the rows are bound
            // still takes effect; with no listener the tap does nothing.
            state.setOnClickListener(v -> {
                if (onRenewalClickListener != null) {
                    onRenewalClickListener.onRenewalClick();
                }
            });
        } else if (bean.getSelectflag() == 3) {
            state.setVisibility(View.VISIBLE);
            state.setText("审核中");
            // Clears any renewal handler that a recycled row still carries from an expired brand.
            state.setOnClickListener(null);
        } else {
            // A hidden row keeps any old click handler, but a GONE view receives no taps.
            state.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_child, parent, false);
        }
        ChooseCgBean.VenueBean venue = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_venue_name)).setText(venue.getVenuename());
        ((TextView) convertView.findViewById(R.id.tv_venue_address)).setText(venue.getAddress());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list view's child click listener.
        return true;
    }

    public interface onRenewalClickListener {
        void onRenewalClick();
    }
}
