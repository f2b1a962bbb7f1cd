/*
 * Finds the coach picker's toolbar views and coach list in a root view and stores them in the
 * activity's fields. Only the back button gets a click listener, which calls the activity's
 * no-argument onViewClicked. The binding keeps that button so unbind can remove the listener after
 * clearing the fields.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Binds the coach picker's fields and its back button; unbind reverses this.
 */
public class CelebrityTrainerChooseCoachActivity_ViewBinding implements Unbinder {
  private CelebrityTrainerChooseCoachActivity target;

  /**
   * Retained only so unbind can detach the listener.
   */
  private View toolbarGeneralBackClick;

  /**
   * Uses the window's decor view as the search root, so the content view must be set first.
   */
  public CelebrityTrainerChooseCoachActivity_ViewBinding(CelebrityTrainerChooseCoachActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CelebrityTrainerChooseCoachActivity_ViewBinding(final CelebrityTrainerChooseCoachActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded; the back button is the only view routed here.
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    // Cast to TextView here, so this activity's layout must supply a TextView under the
    // toolbar_general_menu id.
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.chooseCoachRecycler = Utils.findRequiredViewAsType(source, R.id.choose_coach_recycler, "field 'chooseCoachRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CelebrityTrainerChooseCoachActivity target = this.target;
    // Throws on a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.chooseCoachRecycler = null;

    toolbarGeneralBackClick.setOnClickListener(null);
    toolbarGeneralBackClick = null;
  }
}
