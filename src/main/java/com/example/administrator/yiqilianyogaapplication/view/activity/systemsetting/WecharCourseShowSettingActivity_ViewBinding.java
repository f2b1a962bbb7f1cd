/*
 * Binds each view field of WecharCourseShowSettingActivity by id and sends clicks on the back and
 * save views to its onViewClicked, then undoes all of it in unbind. The single-argument
 * constructor passes the window's decor view as the search root to the two-argument one. Required
 * lookups fail with an error naming the field when a view is missing or has the wrong type. The
 * two clickable views are also kept in this object, so unbind can remove their listeners after the
 * activity's fields are nulled.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class WecharCourseShowSettingActivity_ViewBinding implements Unbinder {
  private WecharCourseShowSettingActivity target;

  private View toolbarGeneralBackClick;

  private View wxCourseShowSaveClick;

  /**
   * Needs the content view to be set already, or the ids below will not be found under the decor
   * view.
   */
  public WecharCourseShowSettingActivity_ViewBinding(WecharCourseShowSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WecharCourseShowSettingActivity_ViewBinding(final WecharCourseShowSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error thrown when this id is absent.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    // Held here because unbind clears the target's field before detaching the listener.
    toolbarGeneralBackClick = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a quick double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.wxCourseShowHint = Utils.findRequiredViewAsType(source, R.id.wx_course_show_hint, "field 'wxCourseShowHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_course_show_save, "field 'wxCourseShowSave' and method 'onViewClicked'");
    target.wxCourseShowSave = Utils.castView(view, R.id.wx_course_show_save, "field 'wxCourseShowSave'", TextView.class);
    wxCourseShowSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxCourseShowCheck = Utils.findRequiredViewAsType(source, R.id.wx_course_show_check, "field 'wxCourseShowCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    WecharCourseShowSettingActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.wxCourseShowHint = null;
    target.wxCourseShowSave = null;
    target.wxCourseShowCheck = null;

    // Removing the listeners lets the views stop referring to the activity through the anonymous
    // classes.
    toolbarGeneralBackClick.setOnClickListener(null);
    toolbarGeneralBackClick = null;
    wxCourseShowSaveClick.setOnClickListener(null);
    wxCourseShowSaveClick = null;
  }
}
