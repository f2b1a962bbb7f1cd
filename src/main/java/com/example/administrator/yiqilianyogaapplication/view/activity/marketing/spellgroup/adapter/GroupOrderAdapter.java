/*
 * Expandable list adapter for group-buy orders. Each ListBean becomes one group drawn from its TZ,
 * and that TZ's TY list supplies the children. Children come in two view types chosen by
 * getChildType, and getChildTypeCount of 2 lets the list recycle each kind separately. Taps go to
 * two optional listeners the owner sets. Head taps report the user id, status and role. The button
 * row's two actions report the TZ code. The list passed to the constructor is kept and later
 * cleared and refilled in place by setNewData.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanOrderBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * 拼团中 / 已成团的订单：团长为组，团员为子项；type 2 的子项是强制成团、解散拼团按钮行
 */
public class GroupOrderAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Owned by the caller and changed in place by setNewData, so it must be a mutable list.
     */
    private List<PinTuanOrderBean.TdataBean.ListBean> tzBeanList;
    /**
     * Used only in getGroupView, where the value "1" suppresses the remaining-count text.
     */
    private String spellGroupType;
    private onClusteringOrDissolveListener onClusteringOrDissolveListener;
    private onGroupAndChildItemHeadJumpListener onGroupAndChildItemHeadJumpListener;

    public GroupOrderAdapter(List<PinTuanOrderBean.TdataBean.ListBean> tzBeanList, String spellGroupType, Context mContext) {
        this.tzBeanList = tzBeanList;
        this.spellGroupType = spellGroupType;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return tzBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each TZ needs a non-null TY list. The child count is that list's size, including any
        // button-row entry.
        return tzBeanList.get(groupPosition).getTZ().getTY().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tzBeanList.get(groupPosition).getTZ();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_order_item_group_layout, null);
        }
        PinTuanOrderBean.TdataBean.ListBean.TZBean tz = tzBeanList.get(groupPosition).getTZ();
        TextView state = convertView.findViewById(R.id.group_order_item_state);
        // The remaining count shows only when flag is "5" and spellGroupType is not "1". For
        // example, flag "5", num "2" and type "0" give the 还差2人 text; every other case shows the
        // view-details label.
        if ("5".equals(tz.getFlag()) && !"1".equals(spellGroupType)) {
            state.setText("还差" + tz.getNum() + "人");
        } else {
            state.setText("查看详细");
        }
        ((TextView) convertView.findViewById(R.id.group_order_item_name)).setText(tz.getRealname());
        ((TextView) convertView.findViewById(R.id.group_order_item_time)).setText(tz.getStime());
        ((ImageView) convertView.findViewById(R.id.group_order_item_state_image)).setImageResource(isExpanded ? R.mipmap.guoup_item_unfold_icon : R.mipmap.guoup_item_close_icon);
        // Loads the head image with a fallback icon. A tap reports the TZ's user_id, status and
        // urole.
        CircleImageView head = convertView.findViewById(R.id.group_order_item_image);
        head(head, tz.getHeadimg());
        // The listener is read at tap time, not bind time, so a listener set after rows are drawn
        // still receives taps.
        head.setOnClickListener(v -> {
            if (onGroupAndChildItemHeadJumpListener != null) {
                onGroupAndChildItemHeadJumpListener.onGroupHeadJump(tz.getUser_id(), tz.getStatus(), tz.getUrole());
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PinTuanOrderBean.TdataBean.ListBean.TZBean tz = tzBeanList.get(groupPosition).getTZ();
        // ty is fetched before the type check, but only the member row uses it.
        PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean ty = tz.getTY().get(childPosition);
        // Because views are recycled per child type, a non-null convertView here already has the
        // layout for this type.
        if (getChildType(groupPosition, childPosition) == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.group_order_item_child_two_layout, null);
            }
            // Both buttons pass the group's TZ code, not the child's, so the action applies to the
            // whole group.
            convertView.findViewById(R.id.group_order_child_two_clustering).setOnClickListener(v -> {//点击拼成团按钮
                if (onClusteringOrDissolveListener != null) {
                    onClusteringOrDissolveListener.onClustering(tz.getCode());
                }
            });
            convertView.findViewById(R.id.group_order_child_two_dissolve).setOnClickListener(v -> {//点击解散拼团
                if (onClusteringOrDissolveListener != null) {
                    onClusteringOrDissolveListener.onDissolve(tz.getCode());
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_order_item_child_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.group_order_child_item_name)).setText(ty.getRealname());
        ((TextView) convertView.findViewById(R.id.group_order_child_code)).setText("订单：" + ty.getWxordid());
        CircleImageView head = convertView.findViewById(R.id.group_order_child_item_image);
        head(head, ty.getHeadimg());
        head.setOnClickListener(v -> {
            if (onGroupAndChildItemHeadJumpListener != null) {
                onGroupAndChildItemHeadJumpListener.onChildHeadJump(ty.getUser_id(), ty.getStatus(), ty.getUrole());
            }
        });
        return convertView;
    }

    /**
     * An empty url, as judged by StringUtil.isEmpty, shows member_icon directly. Otherwise the
     * image loads with member_icon as its error fallback.
     */
    private void head(CircleImageView image, String url) {
        if (!StringUtil.isEmpty(url)) {
            ImageLoader.with(mContext).load(url).error(mContext.getResources().getDrawable(R.mipmap.member_icon)).into(image);
        } else {
            image.setImageResource(R.mipmap.member_icon);
        }
    }

    /**
     * Any item type other than 2, such as 0 or 1, maps to view type 0, the member row. The result
     * must stay below getChildTypeCount().
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // item type 2 -> the button row
        return tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getType() == 2 ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable, so taps are handled only by the click listeners inside
        // each row.
        return false;
    }

    /**
     * list must not be the held list itself, because clearing first would empty it before the
     * copy.
     */
    public void setNewData(List<PinTuanOrderBean.TdataBean.ListBean> list) {//列表赋值
        tzBeanList.clear();
        tzBeanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback for the button row. Both methods receive the group's TZ code.
     */
    public interface onClusteringOrDissolveListener {
        void onClustering(String spellcode);

        void onDissolve(String spellcode);
    }

    public void setOnClusteringOrDissolveListener(onClusteringOrDissolveListener onClusteringOrDissolveListener) {
        this.onClusteringOrDissolveListener = onClusteringOrDissolveListener;
    }

    /**
     * Callback for head taps on groups and members. It receives the tapped person's user_id,
     * status and urole.
     */
    public interface onGroupAndChildItemHeadJumpListener {
        void onGroupHeadJump(String id, String status, String role);

        void onChildHeadJump(String id, String status, String role);
    }

    public void setOnGroupAndChildItemHeadJumpListener(onGroupAndChildItemHeadJumpListener onGroupAndChildItemHeadJumpListener) {
        this.onGroupAndChildItemHeadJumpListener = onGroupAndChildItemHeadJumpListener;
    }
}
