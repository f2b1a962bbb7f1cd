/*
 * Gives GroupInFragment its groupFragmentIn ExpandableListView when constructed with the
 * fragment's root view, and releases that reference in unbind.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Binds GroupInFragment's annotated views.
 */
public class GroupInFragment_ViewBinding implements Unbinder {
  private GroupInFragment target;

  public GroupInFragment_ViewBinding(final GroupInFragment target, View source) {
    this.target = target;

    // Binding happens once, in the constructor; a missing or wrongly typed view stops it with an
    // error naming groupFragmentIn.
    target.groupFragmentIn = Utils.findRequiredViewAsType(source, R.id.group_fragment_in, "field 'groupFragmentIn'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    GroupInFragment target = this.target;
    // Unbinding is single-use, because target is set to null before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupFragmentIn = null;
  }
}
