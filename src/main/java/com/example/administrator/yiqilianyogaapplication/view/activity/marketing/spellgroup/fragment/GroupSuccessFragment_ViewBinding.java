/*
 * Binds GroupSuccessFragment's groupFragmentSuccess list view from the given source view, and
 * nulls it on unbind so the fragment drops the view reference.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Binds GroupSuccessFragment's annotated views.
 */
public class GroupSuccessFragment_ViewBinding implements Unbinder {
  private GroupSuccessFragment target;

  public GroupSuccessFragment_ViewBinding(final GroupSuccessFragment target, View source) {
    this.target = target;

    // Requires R.id.group_fragment_success to exist under source as an ExpandableListView;
    // otherwise construction fails with the quoted description.
    target.groupFragmentSuccess = Utils.findRequiredViewAsType(source, R.id.group_fragment_success, "field 'groupFragmentSuccess'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    GroupSuccessFragment target = this.target;
    // A repeated unbind throws IllegalStateException because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupFragmentSuccess = null;
  }
}
