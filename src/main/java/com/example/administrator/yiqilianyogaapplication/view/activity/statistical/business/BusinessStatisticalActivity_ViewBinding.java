/*
 * Connects the business-statistics activity to its layout. It finds the toolbar views and two
 * parallel blocks of statistic labels, one for the current period and one prefixed last, and
 * stores them in the activity's fields. The back button and the menu area both forward clicks to
 * the activity's onViewClicked(View), and the binding keeps those two views so unbind can detach
 * their listeners. Construction must happen after the layout is inflated. unbind reverses
 * everything once and throws if called again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class BusinessStatisticalActivity_ViewBinding implements Unbinder {
    private BusinessStatisticalActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View viewBack;
    /**
     * Kept for the same reason, for the menu container.
     */
    private View viewMenu;

    /**
     * Searches the whole window through its decor view, so the activity's content view must
     * already be set. Otherwise the required lookups fail.
     */
    public BusinessStatisticalActivity_ViewBinding(BusinessStatisticalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BusinessStatisticalActivity_ViewBinding(final BusinessStatisticalActivity target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the click method, so an error for a
        // missing view reports which binding needed it.
        view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
        target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the activity can tell back from menu by its
                // id; both share this one handler.
                target.onViewClicked(p0);
            }
        });
        target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
        // The menu picture and text are bound separately from the clickable menu container below.
        // Clicks register on the container, not on them.
        target.toolbarGeneralMenuPic = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu_pic, "field 'toolbarGeneralMenuPic'", ImageView.class);
        target.toolbarGeneralMenuText = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu_text, "field 'toolbarGeneralMenuText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
        // Cast to LinearLayout: the menu id must name a LinearLayout in this layout, or binding
        // stops with a type error.
        target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", LinearLayout.class);
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
        // The current-period labels start here and run to businessCurrentAddMember. The same ten
        // items repeat below with the last prefix.
        target.businessCurrentThatDay = Utils.findRequiredViewAsType(source, R.id.business_current_that_day, "field 'businessCurrentThatDay'", TextView.class);
        target.businessCurrentGroupCourse = Utils.findRequiredViewAsType(source, R.id.business_current_group_course, "field 'businessCurrentGroupCourse'", TextView.class);
        target.businessCurrentPrivate = Utils.findRequiredViewAsType(source, R.id.business_current_private, "field 'businessCurrentPrivate'", TextView.class);
        target.businessCurrentGoods = Utils.findRequiredViewAsType(source, R.id.business_current_goods, "field 'businessCurrentGoods'", TextView.class);
        target.businessCurrentAttendanceCount = Utils.findRequiredViewAsType(source, R.id.business_current_attendance_count, "field 'businessCurrentAttendanceCount'", TextView.class);
        target.businessCurrentShopMemberHint = Utils.findRequiredViewAsType(source, R.id.business_current_shop_member_hint, "field 'businessCurrentShopMemberHint'", TextView.class);
        target.businessCurrentMemberCard = Utils.findRequiredViewAsType(source, R.id.business_current_member_card, "field 'businessCurrentMemberCard'", TextView.class);
        target.businessCurrentExperienceCard = Utils.findRequiredViewAsType(source, R.id.business_current_experience_card, "field 'businessCurrentExperienceCard'", TextView.class);
        target.businessCurrentAddVisitors = Utils.findRequiredViewAsType(source, R.id.business_current_add_visitors, "field 'businessCurrentAddVisitors'", TextView.class);
        target.businessCurrentAddMember = Utils.findRequiredViewAsType(source, R.id.business_current_add_member, "field 'businessCurrentAddMember'", TextView.class);
        // divide and lastDivide are bound as plain View, so any view type in the layout is
        // accepted for them.
        target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
        // Previous-period labels, one for each current-period label above, in the same order.
        target.businessLastThatDay = Utils.findRequiredViewAsType(source, R.id.business_last_that_day, "field 'businessLastThatDay'", TextView.class);
        target.businessLastGroupCourse = Utils.findRequiredViewAsType(source, R.id.business_last_group_course, "field 'businessLastGroupCourse'", TextView.class);
        target.businessLastPrivate = Utils.findRequiredViewAsType(source, R.id.business_last_private, "field 'businessLastPrivate'", TextView.class);
        target.businessLastGoods = Utils.findRequiredViewAsType(source, R.id.business_last_goods, "field 'businessLastGoods'", TextView.class);
        target.businessLastAttendanceCount = Utils.findRequiredViewAsType(source, R.id.business_last_attendance_count, "field 'businessLastAttendanceCount'", TextView.class);
        target.businessLastShopMemberHint = Utils.findRequiredViewAsType(source, R.id.business_last_shop_member_hint, "field 'businessLastShopMemberHint'", TextView.class);
        target.businessLastMemberCard = Utils.findRequiredViewAsType(source, R.id.business_last_member_card, "field 'businessLastMemberCard'", TextView.class);
        target.businessLastExperienceCard = Utils.findRequiredViewAsType(source, R.id.business_last_experience_card, "field 'businessLastExperienceCard'", TextView.class);
        target.businessLastAddVisitors = Utils.findRequiredViewAsType(source, R.id.business_last_add_visitors, "field 'businessLastAddVisitors'", TextView.class);
        target.businessLastAddMember = Utils.findRequiredViewAsType(source, R.id.business_last_add_member, "field 'businessLastAddMember'", TextView.class);
        target.lastDivide = Utils.findRequiredView(source, R.id.last_divide, "field 'lastDivide'");
    }

    @Override
    public void unbind() {
        BusinessStatisticalActivity target = this.target;
        // A second unbind meets the null target and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding releases the activity first, then uses the local copy to null each field.
        this.target = null;

        // Nulling every bound field lets the views be collected while the activity object lives
        // on.
        target.toolbarGeneralBack = null;
        target.toolbarGeneralTitle = null;
        target.toolbarGeneralMenuPic = null;
        target.toolbarGeneralMenuText = null;
        target.toolbarGeneralMenu = null;
        target.toolbarGeneralLayout = null;
        target.businessCurrentThatDay = null;
        target.businessCurrentGroupCourse = null;
        target.businessCurrentPrivate = null;
        target.businessCurrentGoods = null;
        target.businessCurrentAttendanceCount = null;
        target.businessCurrentShopMemberHint = null;
        target.businessCurrentMemberCard = null;
        target.businessCurrentExperienceCard = null;
        target.businessCurrentAddVisitors = null;
        target.businessCurrentAddMember = null;
        target.divide = null;
        target.businessLastThatDay = null;
        target.businessLastGroupCourse = null;
        target.businessLastPrivate = null;
        target.businessLastGoods = null;
        target.businessLastAttendanceCount = null;
        target.businessLastShopMemberHint = null;
        target.businessLastMemberCard = null;
        target.businessLastExperienceCard = null;
        target.businessLastAddVisitors = null;
        target.businessLastAddMember = null;
        target.lastDivide = null;

        // Listeners are removed because they reach the activity through target. Without this, the
        // views would keep calling into it.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
    }
}
