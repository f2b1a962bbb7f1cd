/*
 * Looks up the member-card fragment's blank placeholder, empty-state title, member list and
 * refresh layout inside a given root view and assigns them to the fragment. unbind nulls those
 * same four fields so the fragment stops holding the views.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Binds MemberCardFragment's annotated views.
 */
public class MemberCardFragment_ViewBinding implements Unbinder {
  private MemberCardFragment target;

  public MemberCardFragment_ViewBinding(final MemberCardFragment target, View source) {
    this.target = target;

    // These lookups are required: a missing id, or a view of another class, stops binding with an
    // error naming the field.
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.fragmentMemberRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_member_recycler, "field 'fragmentMemberRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MemberCardFragment target = this.target;
    // Throws on a repeated unbind, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBlank = null;
    target.emptyTitle = null;
    target.fragmentMemberRecycler = null;
    target.refreshLayout = null;
  }
}
