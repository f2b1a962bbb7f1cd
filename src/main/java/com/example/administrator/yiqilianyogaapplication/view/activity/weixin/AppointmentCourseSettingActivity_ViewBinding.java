/*
 * Connects AppointmentCourseSettingActivity's fields to the views in its layout and sends clicks
 * on the back button and both QR images to onViewClicked(View). The constructor finds and casts
 * each view by id under a root view. The three clickable views are kept in this object's fields so
 * that unbind can detach their listeners after it clears the activity's fields. unbind clears the
 * target first, so it can run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class AppointmentCourseSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null tells unbind that the bindings were already cleared.
   */
  private AppointmentCourseSettingActivity target;

  /**
   * Held here because unbind needs the view to remove its listener after the activity's field is
   * already null.
   */
  private View toolbarGeneralBackView;

  private View yukeSettingQrcodePicView;

  private View smallProgramPicView;

  @UiThread
  public AppointmentCourseSettingActivity_ViewBinding(AppointmentCourseSettingActivity target) {
    // Searching from the decor view reaches every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentCourseSettingActivity_ViewBinding(final AppointmentCourseSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.yukeSettingLink = Utils.findRequiredViewAsType(source, R.id.yuke_setting_link, "field 'yukeSettingLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yuke_setting_qrcode_pic, "field 'yukeSettingQrcodePic' and method 'onViewClicked'");
    target.yukeSettingQrcodePic = Utils.castView(view, R.id.yuke_setting_qrcode_pic, "field 'yukeSettingQrcodePic'", ImageView.class);
    yukeSettingQrcodePicView = view;
    // This sets only the click listener; the long-press listeners that initView sets on these
    // images are separate and stay in place.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_program_pic, "field 'smallProgramPic' and method 'onViewClicked'");
    target.smallProgramPic = Utils.castView(view, R.id.small_program_pic, "field 'smallProgramPic'", ImageView.class);
    smallProgramPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentCourseSettingActivity target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.yukeSettingLink = null;
    target.yukeSettingQrcodePic = null;
    target.smallProgramPic = null;

    // Removing the listeners stops the views from reaching the activity through target after
    // unbind.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    yukeSettingQrcodePicView.setOnClickListener(null);
    yukeSettingQrcodePicView = null;
    smallProgramPicView.setOnClickListener(null);
    smallProgramPicView = null;
  }
}
