/*
 * Adapts a list of group-buy order entries to a two-level expandable list. Each group row shows
 * one entry's TZ record: avatar, name, start time, a refund button and a status label built from
 * its flag and spellGroupType. Its children come from that record's TY list and use one of two
 * child layouts: a member row with its own refund button, or an action row with two buttons. Every
 * click is forwarded to one of two listener interfaces, and the adapter never changes the data
 * itself. Data is replaced through setNewData or redrawn through refresh, which posts the redraw
 * to the main thread.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanOrderBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderFailureAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, and setNewData refills this same object in place. A
     * null list gives zero groups in getGroupCount, but every other method dereferences it.
     */
    List<PinTuanOrderBean.TdataBean.ListBean> tzBeanList;
    /**
     * Read only in getGroupView, where the value "1" changes the label shown for a group whose
     * flag is "5".
     */
    private String spellGroupType;
    private Handler handler;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;

    public GroupOrderFailureAdapter(List<PinTuanOrderBean.TdataBean.ListBean> tzBeanList, String spellGroupType, Context mContext) {
        this.tzBeanList = tzBeanList;
        this.mContext = mContext;
        this.spellGroupType = spellGroupType;

        // Bound to the main looper, so notifyDataSetChanged runs on the UI thread whichever thread
        // calls refresh. The message content is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public int getGroupCount() {
        return tzBeanList != null ? tzBeanList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null TY list counts as zero children. The TZ record itself is dereferenced, so each
        // entry must carry one.
        return tzBeanList.get(groupPosition).getTZ().getTY() != null ? tzBeanList.get(groupPosition).getTZ().getTY().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the TZ record rather than the list entry, the same type handed to onGroupRefund.
        return tzBeanList.get(groupPosition).getTZ();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition);
    }

    private onClusteringOrDissolveListener onClusteringOrDissolveListener;
    private onGroupAndChildItemHeadJumpListener onGroupAndChildItemHeadJumpListener;

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever the data shifts, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only the child position is used.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;

        // Inflates without a parent and caches the view lookups in a holder stored as the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.failure_group_order_item_group_layout, null);
            holder = new GroupViewHolder();
            holder.group_order_item_image = (CircleImageView) convertView.findViewById(R.id.group_order_item_image);
            holder.group_order_item_name = (TextView) convertView.findViewById(R.id.group_order_item_name);
            holder.group_order_item_role = (TextView) convertView.findViewById(R.id.group_order_item_role);
            holder.group_order_item_time = (TextView) convertView.findViewById(R.id.group_order_item_time);
            holder.group_order_item_state_image = (ImageView) convertView.findViewById(R.id.group_order_item_state_image);
            holder.group_order_item_state = (TextView) convertView.findViewById(R.id.group_order_item_state);
            holder.show_not_refund = (ShapeView) convertView.findViewById(R.id.show_not_refund);
            holder.group_order_refund = (ShapeTextView) convertView.findViewById(R.id.group_order_refund);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Every visual property is set in both branches because a recycled row keeps whatever the
        // previous group left on it.
        if ("1".equals(tzBeanList.get(groupPosition).getRedflag())) {
            holder.show_not_refund.setVisibility(View.VISIBLE);
        } else {
            holder.show_not_refund.setVisibility(View.GONE);
        }
        // Order status "0" gets the first label with a 0.5dp grey stroke. Any other status gets
        // the second label with a zero-width stroke, which clears a border left by a recycled row.
        if ("0".equals(tzBeanList.get(groupPosition).getTZ().getOrder_status())) {
            holder.group_order_refund.setText("\u9000\u6b3e");
            holder.group_order_refund.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_BEBEBE))
                    .setStrokeWidth(ConvertUtils.dp2px(0.5f)).intoBackground();
        } else {
            holder.group_order_refund.setText("\u5df2\u9000\u6b3e");
            holder.group_order_refund.getShapeDrawableBuilder().setStrokeWidth(ConvertUtils.dp2px(0.0f)).intoBackground();
        }
        // Null or empty flags, and any flag other than "1", "2", "3" or "5", fall back to the same
        // default label. For flag "5" with spellGroupType "2" and num "3", the label is the first
        // fragment, then "3", then the second fragment. With spellGroupType "1" it shows the
        // default label instead.
        String state = tzBeanList.get(groupPosition).getTZ().getFlag();
        if (state == null || StringUtil.isEmpty(state)) {
            holder.group_order_item_state.setText("\u67e5\u770b\u8be6\u7ec6");
        } else {
            if ("1".equals(state)) {
                holder.group_order_item_state.setText("\u5df2\u89e3\u6563");
            } else if ("2".equals(state)) {
                holder.group_order_item_state.setText("\u5df2\u8d85\u65f6");
            } else if ("3".equals(state)) {
                holder.group_order_item_state.setText("\u5df2\u7ed3\u675f");
            } else if ("5".equals(state)) {
                if ("1".equals(spellGroupType)) {
                    holder.group_order_item_state.setText("\u67e5\u770b\u8be6\u7ec6");
                } else {
                    holder.group_order_item_state.setText("\u8fd8\u5dee" + tzBeanList.get(groupPosition).getTZ().getNum() + "\u4eba");
                }
            } else {
                holder.group_order_item_state.setText("\u67e5\u770b\u8be6\u7ec6");
            }
        }
        holder.group_order_item_name.setText(tzBeanList.get(groupPosition).getTZ().getRealname());
        holder.group_order_item_time.setText(tzBeanList.get(groupPosition).getTZ().getStime());

        // The arrow icon follows the isExpanded state passed in by the list on each bind.
        if (isExpanded) {
            holder.group_order_item_state_image.setImageResource(R.mipmap.guoup_item_unfold_icon);
        } else {
            holder.group_order_item_state_image.setImageResource(R.mipmap.guoup_item_close_icon);
        }

        // A non-empty avatar URL is loaded asynchronously with the member icon as error fallback.
        // Otherwise the icon is set directly, replacing any avatar from a recycled row.
        if (!StringUtil.isEmpty(tzBeanList.get(groupPosition).getTZ().getHeadimg())) {
            ImageLoader.with(mContext)
                    .load(tzBeanList.get(groupPosition).getTZ().getHeadimg())
                    .error(mContext.getResources().getDrawable(R.mipmap.member_icon))
                    .into(holder.group_order_item_image);
        } else {
            holder.group_order_item_image.setImageResource(R.mipmap.member_icon);
        }

        // Listeners are replaced on every bind, so a recycled row never fires for its old group.
        // They read the list at click time, so they see whatever entry is now at this index.
        holder.group_order_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGroupAndChildItemHeadJumpListener != null) {
                    onGroupAndChildItemHeadJumpListener.onGroupHeadJump(tzBeanList.get(groupPosition).getTZ().getUser_id(), tzBeanList.get(groupPosition).getTZ().getStatus(), tzBeanList.get(groupPosition).getTZ().getUrole());
                }
            }
        });

        // The status is checked again at click time, so a refunded order never notifies even if
        // the row was drawn before the change.
        holder.group_order_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(tzBeanList.get(groupPosition).getTZ().getOrder_status())) {
                    if (onGroupAndChildItemHeadJumpListener != null) {
                        onGroupAndChildItemHeadJumpListener.onGroupRefund(tzBeanList.get(groupPosition).getTZ(), groupPosition);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the group row's subviews. group_order_item_role is looked up but not written by
     * getGroupView.
     */
    class GroupViewHolder {
        CircleImageView group_order_item_image;
        TextView group_order_item_name;
        TextView group_order_item_role;
        TextView group_order_item_time;
        TextView group_order_item_state;
        ShapeTextView group_order_refund;
        ShapeView show_not_refund;
        ImageView group_order_item_state_image;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // getChildTypeCount returns 2, so the list only recycles a convertView inflated for the
        // same type. The tag cast in each branch therefore matches the holder that branch created.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case 0:
                final ChildViewHolderTypeOne holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.failure_group_order_item_child_layout, null);

                    holder = new ChildViewHolderTypeOne();
                    holder.group_order_child_item_name = (TextView) convertView.findViewById(R.id.group_order_child_item_name);
                    holder.group_order_child_code = (TextView) convertView.findViewById(R.id.group_order_child_code);
                    holder.group_order_child_item_image = (CircleImageView) convertView.findViewById(R.id.group_order_child_item_image);
                    holder.group_order_child_refund = (ShapeTextView) convertView.findViewById(R.id.group_order_child_refund);

                    convertView.setTag(holder);
                } else {
                    holder = (ChildViewHolderTypeOne) convertView.getTag();
                }

                // Same refund styling rule as the group row, applied to this child's own order
                // status.
                if ("0".equals(tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getOrder_status())) {
                    holder.group_order_child_refund.setText("\u9000\u6b3e");
                    holder.group_order_child_refund.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_BEBEBE))
                            .setStrokeWidth(ConvertUtils.dp2px(0.5f)).intoBackground();
                } else {
                    holder.group_order_child_refund.setText("\u5df2\u9000\u6b3e");
                    holder.group_order_child_refund.getShapeDrawableBuilder().setStrokeWidth(ConvertUtils.dp2px(0.0f)).intoBackground();
                }
                holder.group_order_child_item_name.setText(tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getRealname());
                // The order line is a fixed prefix followed by the child's wxordid.
                holder.group_order_child_code.setText("\u8ba2\u5355\uff1a" + tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getWxordid());
                if (!StringUtil.isEmpty(tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getHeadimg())) {
                    ImageLoader.with(mContext)
                            .load(tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getHeadimg())
                            .error(mContext.getResources().getDrawable(R.mipmap.member_icon))
                            .into(holder.group_order_child_item_image);
                } else {
                    holder.group_order_child_item_image.setImageResource(R.mipmap.member_icon);
                }

                // Like the group refund button, it re-reads this child's status on click and only
                // notifies when it is still "0".
                holder.group_order_child_refund.setOnClickListener(v -> {
                    if ("0".equals(tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getOrder_status())) {
                        if (onGroupAndChildItemHeadJumpListener != null) {
                            onGroupAndChildItemHeadJumpListener.onChildRefund(tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition), groupPosition, childPosition);
                        }
                    }
                });

                // The avatar click passes the child's user id, status and role, mirroring the
                // group avatar click.
                holder.group_order_child_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onGroupAndChildItemHeadJumpListener != null) {
                            onGroupAndChildItemHeadJumpListener.onChildHeadJump(tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getUser_id(),
                                    tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getStatus(),
                                    tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getUrole());
                        }
                    }
                });
                break;
            // The action row binds no data, only the two button listeners.
            case 1:
                final ChildViewHolderTypeTwo holderTwo;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.group_order_item_child_two_layout, null);
                    holderTwo = new ChildViewHolderTypeTwo();
                    holderTwo.group_order_child_two_clustering = (TextView) convertView.findViewById(R.id.group_order_child_two_clustering);
                    holderTwo.group_order_child_two_dissolve = (TextView) convertView.findViewById(R.id.group_order_child_two_dissolve);

                    convertView.setTag(holderTwo);
                } else {
                    holderTwo = (ChildViewHolderTypeTwo) convertView.getTag();
                }

                holderTwo.group_order_child_two_clustering.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击拼成团按钮
                        if (onClusteringOrDissolveListener != null) {
                            // Both action buttons pass the group's TZ code, not the child's, so
                            // each acts on the whole group.
                            onClusteringOrDissolveListener.onClustering(tzBeanList.get(groupPosition).getTZ().getCode());
                        }
                    }
                });

                holderTwo.group_order_child_two_dissolve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击解散拼团
                        if (onClusteringOrDissolveListener != null) {
                            onClusteringOrDissolveListener.onDissolve(tzBeanList.get(groupPosition).getTZ().getCode());
                        }
                    }
                });
                break;
        }
        return convertView;
    }


    /**
     * Holder for the member child layout. It is only paired with convertViews of child type 0.
     */
    class ChildViewHolderTypeOne {
        TextView group_order_child_item_name;
        TextView group_order_child_code;
        CircleImageView group_order_child_item_image;
        ShapeTextView group_order_child_refund;
    }

    /**
     * Holder for the action child layout, which has no data fields.
     */
    class ChildViewHolderTypeTwo {
        TextView group_order_child_two_clustering;//拼成团按钮
        TextView group_order_child_two_dissolve;//解散拼团按钮
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so all child interaction goes through the button and
        // avatar listeners set in getChildView.
        return false;
    }

    /**
     * The list argument must not be null, because it is passed to addAll. When a list already
     * exists it is cleared and refilled in place, so a list the caller passed to the constructor
     * changes too.
     */
    public void setNewData(List<PinTuanOrderBean.TdataBean.ListBean> list) {//列表赋值
        if (tzBeanList == null) {
            tzBeanList = new ArrayList<>();
            tzBeanList.addAll(list);
        } else {
            tzBeanList.clear();
            tzBeanList.addAll(list);
        }
        // Notifies synchronously on the calling thread, unlike refresh, so it should be called
        // from the UI thread.
        notifyDataSetChanged();
    }

    /**
     * Receives the group code when a button in an action child row is pressed.
     */
    public interface onClusteringOrDissolveListener {
        void onClustering(String spellcode);

        void onDissolve(String spellcode);
    }

    /**
     * Only one listener is kept, and a new call replaces the previous one. A null listener turns
     * the buttons into no-ops.
     */
    public void setOnClusteringOrDissolveListener(onClusteringOrDissolveListener onClusteringOrDissolveListener) {
        this.onClusteringOrDissolveListener = onClusteringOrDissolveListener;
    }

    /**
     * Receives avatar taps as user id, status and role strings. Refund taps arrive as the tapped
     * record plus its positions, and only for orders whose status is "0".
     */
    public interface onGroupAndChildItemHeadJumpListener {
        void onGroupHeadJump(String id, String status, String role);

        void onChildHeadJump(String id, String status, String role);

        void onGroupRefund(PinTuanOrderBean.TdataBean.ListBean.TZBean TZBean, int groupPosition);

        void onChildRefund(PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean TYBean, int groupPosition, int childPosition);
    }

    /**
     * Only one listener is kept, and a null value silences all avatar and refund clicks.
     */
    public void setOnGroupAndChildItemHeadJumpListener(onGroupAndChildItemHeadJumpListener onGroupAndChildItemHeadJumpListener) {
        this.onGroupAndChildItemHeadJumpListener = onGroupAndChildItemHeadJumpListener;
    }

    /**
     * Any child type other than 1 or 2 also falls back to view type 0, the member layout.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // item type 1 -> view type 0, item type 2 -> view type 1
        switch (tzBeanList.get(groupPosition).getTZ().getTY().get(childPosition).getType()) {
            case 1:
                return 0;
            case 2:
                return 1;
        }
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        // Must cover every value getChildType can return, 0 and 1, so the list keeps a separate
        // recycle pool for each layout.
        return 2;
    }

    //刷新列表
    public void refresh() {
        // Only queues a message. The notify runs later on the main thread through the handler
        // created in the constructor, so this can be called from a background thread.
        Message msg = new Message();
        handler.sendMessage(msg);
    }
}
