/*
 * Connects ChooseMarketingActivity to its layout. The constructor finds each required view under
 * the given root, assigns it to the activity's field, and wires the back and menu views to
 * onViewClicked through debouncing listeners. unbind undoes this by clearing the activity's fields
 * and removing both click listeners. It must be called once only: a second call throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class ChooseMarketingActivity_ViewBinding implements Unbinder {
  private ChooseMarketingActivity target;

  /**
   * Kept so unbind can detach this view's click listener after the activity fields are cleared.
   */
  private View toolbarGeneralBackView;

  private View toolbarGeneralMenuView;

  @UiThread
  public ChooseMarketingActivity_ViewBinding(ChooseMarketingActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMarketingActivity_ViewBinding(final ChooseMarketingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method, and is only used in that error message.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to onViewClicked,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.chooseMarketingRecycler = Utils.findRequiredViewAsType(source, R.id.choose_marketing_recycler, "field 'chooseMarketingRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMarketingActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.chooseMarketingRecycler = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
  }
}
