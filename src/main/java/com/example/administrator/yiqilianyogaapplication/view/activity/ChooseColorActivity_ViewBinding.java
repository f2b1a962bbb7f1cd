/*
 * Binds ChooseColorActivity's grid, back arrow and title fields to views in the given root and
 * routes back-arrow clicks to onViewClicked. unbind clears those fields and removes the click
 * listener. It keeps the back arrow view so unbind can detach its listener.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class ChooseColorActivity_ViewBinding implements Unbinder {
  private ChooseColorActivity target;

  private View toolbarGeneralBackView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public ChooseColorActivity_ViewBinding(ChooseColorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseColorActivity_ViewBinding(final ChooseColorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or has the wrong type, naming the field in the
    // message.
    target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener drops clicks that come too close together before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseColorActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvGridview = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;

    // Detaching the listener stops the view from keeping a reference to the activity after
    // unbinding.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
