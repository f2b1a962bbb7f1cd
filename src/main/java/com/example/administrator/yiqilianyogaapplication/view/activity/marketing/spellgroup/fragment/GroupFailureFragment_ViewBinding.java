/*
 * Fills GroupFailureFragment's groupFragmentFailure field with the ExpandableListView found in the
 * fragment's view, and clears it again on unbind. The fragment must not read the field before the
 * constructor runs or after unbind.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Binds GroupFailureFragment's annotated views.
 */
public class GroupFailureFragment_ViewBinding implements Unbinder {
  private GroupFailureFragment target;

  public GroupFailureFragment_ViewBinding(final GroupFailureFragment target, View source) {
    this.target = target;

    // Looks up the view by id and casts it; if the view is absent or of another type, ButterKnife
    // fails here with the quoted field description.
    target.groupFragmentFailure = Utils.findRequiredViewAsType(source, R.id.group_fragment_failure, "field 'groupFragmentFailure'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    GroupFailureFragment target = this.target;
    // Clearing this.target first makes a second unbind call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupFragmentFailure = null;
  }
}
