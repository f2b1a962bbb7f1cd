/*
 * Wires the experience-card fragment's list, empty-state title, blank placeholder and refresh
 * layout from an inflated view into the fragment's fields, and clears them again in unbind. The
 * constructor must run after the fragment's view exists, because every lookup is required. unbind
 * may run only once per binding.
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
 * Binds ExperienceCardFragment's annotated views.
 */
public class ExperienceCardFragment_ViewBinding implements Unbinder {
  private ExperienceCardFragment target;

  /**
   * source is the fragment's root view. Each lookup fails with an error naming the field if the id
   * is absent or holds a view of another type.
   */
  public ExperienceCardFragment_ViewBinding(final ExperienceCardFragment target, View source) {
    this.target = target;

    target.fragmentExperienceRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_experience_recycler, "field 'fragmentExperienceRecycler'", RecyclerView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rl_blank, "field 'rlBlank'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExperienceCardFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentExperienceRecycler = null;
    target.emptyTitle = null;
    target.rlBlank = null;
    target.refreshLayout = null;
  }
}
