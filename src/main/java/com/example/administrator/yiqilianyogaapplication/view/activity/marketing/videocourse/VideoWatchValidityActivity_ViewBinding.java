/*
 * Connects a VideoWatchValidityActivity to the views of its layout. The constructor looks up each
 * view by resource id, checks its type and stores it in the activity's matching field. For six of
 * those views it also installs a click listener that forwards to the activity's onViewClicked. The
 * views that got listeners are also kept in this object's own fields, because unbind needs them
 * again to detach the listeners after the activity's fields are cleared. Binding must come before
 * unbind, and unbind works only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

public class VideoWatchValidityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private VideoWatchValidityActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other five View fields below serve the
   * same purpose for their own views.
   */
  private View toolbarGeneralBackView;

  private View toolbarGeneralMenuView;

  private View videoValidityUnlimitedCheckView;

  private View videoValidityCountDayCheckView;

  private View videoValidityDateCheckView;

  private View videoValidityDateLayoutView;

  /**
   * Uses the window's decor view as the search root, so every id below must be reachable somewhere
   * in the activity's window.
   */
  public VideoWatchValidityActivity_ViewBinding(VideoWatchValidityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view is not of the
   * expected class. A layout change that drops or retypes one of these views therefore fails here
   * at bind time rather than later through a null field.
   */
  public VideoWatchValidityActivity_ViewBinding(final VideoWatchValidityActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only to build the exception message when the view cannot be
    // found or cast.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    // The debouncing listener drops repeat clicks that land before the main thread re-enables it,
    // so a quick double tap on the back arrow reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked, which has to tell the views apart by the
        // View passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
    target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    toolbarGeneralMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    // The three CheckBoxes are only click targets here; nothing in this binding links them, so any
    // one-at-a-time behaviour has to come from onViewClicked.
    view = Utils.findRequiredView(source, R.id.video_validity_unlimited_check, "field 'videoValidityUnlimitedCheck' and method 'onViewClicked'");
    target.videoValidityUnlimitedCheck = Utils.castView(view, R.id.video_validity_unlimited_check, "field 'videoValidityUnlimitedCheck'", CheckBox.class);
    videoValidityUnlimitedCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_validity_count_day_check, "field 'videoValidityCountDayCheck' and method 'onViewClicked'");
    target.videoValidityCountDayCheck = Utils.castView(view, R.id.video_validity_count_day_check, "field 'videoValidityCountDayCheck'", CheckBox.class);
    videoValidityCountDayCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoValidityCountDayHint = Utils.findRequiredViewAsType(source, R.id.video_validity_count_day_hint, "field 'videoValidityCountDayHint'", TextView.class);
    target.videoValidityCountDayUnit = Utils.findRequiredViewAsType(source, R.id.video_validity_count_day_unit, "field 'videoValidityCountDayUnit'", TextView.class);
    target.videoValidityCountDay = Utils.findRequiredViewAsType(source, R.id.video_validity_count_day, "field 'videoValidityCountDay'", AutoRightEditText.class);
    target.videoValidityCountDayLayout = Utils.findRequiredViewAsType(source, R.id.video_validity_count_day_layout, "field 'videoValidityCountDayLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.video_validity_date_check, "field 'videoValidityDateCheck' and method 'onViewClicked'");
    target.videoValidityDateCheck = Utils.castView(view, R.id.video_validity_date_check, "field 'videoValidityDateCheck'", CheckBox.class);
    videoValidityDateCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoValidityDateHint = Utils.findRequiredViewAsType(source, R.id.video_validity_date_hint, "field 'videoValidityDateHint'", TextView.class);
    target.videoValidityDate = Utils.findRequiredViewAsType(source, R.id.video_validity_date, "field 'videoValidityDate'", TextView.class);
    // The date row layout is clickable on its own, separately from the date CheckBox, and routes
    // to the same handler.
    view = Utils.findRequiredView(source, R.id.video_validity_date_layout, "field 'videoValidityDateLayout' and method 'onViewClicked'");
    target.videoValidityDateLayout = Utils.castView(view, R.id.video_validity_date_layout, "field 'videoValidityDateLayout'", RelativeLayout.class);
    videoValidityDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before the check lets the method clear this.target first and still null
    // the activity's fields through the local.
    VideoWatchValidityActivity target = this.target;
    // A second call to unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.videoValidityUnlimitedCheck = null;
    target.videoValidityCountDayCheck = null;
    target.videoValidityCountDayHint = null;
    target.videoValidityCountDayUnit = null;
    target.videoValidityCountDay = null;
    target.videoValidityCountDayLayout = null;
    target.videoValidityDateCheck = null;
    target.videoValidityDateHint = null;
    target.videoValidityDate = null;
    target.videoValidityDateLayout = null;

    // Each anonymous listener holds the activity, so detaching them keeps a view that outlives the
    // activity from keeping the activity reachable.
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
    toolbarGeneralMenuView.setOnClickListener(null);
    toolbarGeneralMenuView = null;
    videoValidityUnlimitedCheckView.setOnClickListener(null);
    videoValidityUnlimitedCheckView = null;
    videoValidityCountDayCheckView.setOnClickListener(null);
    videoValidityCountDayCheckView = null;
    videoValidityDateCheckView.setOnClickListener(null);
    videoValidityDateCheckView = null;
    videoValidityDateLayoutView.setOnClickListener(null);
    videoValidityDateLayoutView = null;
  }
}
