/*
 * Connects HuiFangActivity's annotated fields to the views of its layout and routes taps on the
 * two toolbar buttons to onViewClicked. The constructor looks up every view by id, the
 * one-argument form searching the window's decor view, and keeps the two clickable views so unbind
 * can detach their listeners. unbind may run at most once, and afterwards every bound field of the
 * activity is null.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;

public class HuiFangActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private HuiFangActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View view7f091377;

  /**
   * Kept only so unbind can detach the menu button's listener.
   */
  private View view7f091379;

  public HuiFangActivity_ViewBinding(HuiFangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuiFangActivity_ViewBinding(final HuiFangActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so a layout mismatch fails at bind time rather than as a null later.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.rlEt = Utils.findRequiredViewAsType(source, R.id.rl_et, "field 'rlEt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view7f091377 = view;
    // Debounced so rapid repeated taps collapse into one onViewClicked call, which keeps a quick
    // double tap on the menu from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    view7f091379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuiFangActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNum = null;
    target.etContent = null;
    target.ivShow = null;
    target.ivChoose = null;
    target.tvChoose = null;
    target.rlTime = null;
    target.rlEt = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;

    // Removing the listeners drops their references to the activity before the views are released.
    view7f091377.setOnClickListener(null);
    view7f091377 = null;
    view7f091379.setOnClickListener(null);
    view7f091379 = null;
  }
}
