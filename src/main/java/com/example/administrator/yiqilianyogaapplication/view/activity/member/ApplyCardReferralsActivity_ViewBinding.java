/*
 * Binds the views of ApplyCardReferralsActivity from a root view into its fields, sends clicks on
 * the cancel view to onViewClicked, and unbind undoes all of this once. The lookups use
 * ButterKnife's required-view helpers, so each id must exist in the inflated layout and have the
 * expected type.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class ApplyCardReferralsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private ApplyCardReferralsActivity target;

  /**
   * Kept apart from the target's field so that unbind can still detach the listener after it has
   * nulled that field.
   */
  private View referralsCardCancelView;

  /**
   * Searches the window's decor view, so this binding must run after the activity's content view
   * is set.
   */
  public ApplyCardReferralsActivity_ViewBinding(ApplyCardReferralsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCardReferralsActivity_ViewBinding(final ApplyCardReferralsActivity target,
      View source) {
    this.target = target;

    View view;
    target.advanceAboutSearchIm = Utils.findRequiredViewAsType(source, R.id.advance_about_search_im, "field 'advanceAboutSearchIm'", ImageView.class);
    target.referralsCardSearchEd = Utils.findRequiredViewAsType(source, R.id.referrals_card_search_ed, "field 'referralsCardSearchEd'", EditText.class);
    target.chainSearchLayout = Utils.findRequiredViewAsType(source, R.id.chain_search_layout, "field 'chainSearchLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.referrals_card_cancel, "field 'referralsCardCancel' and method 'onViewClicked'");
    target.referralsCardCancel = Utils.castView(view, R.id.referrals_card_cancel, "field 'referralsCardCancel'", TextView.class);
    referralsCardCancelView = view;
    // The debouncing listener drops clicks that arrive in quick succession and forwards a single
    // one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.referralsCardRecycler = Utils.findRequiredViewAsType(source, R.id.referrals_card_recycler, "field 'referralsCardRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyCardReferralsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advanceAboutSearchIm = null;
    target.referralsCardSearchEd = null;
    target.chainSearchLayout = null;
    target.referralsCardCancel = null;
    target.referralsCardRecycler = null;

    referralsCardCancelView.setOnClickListener(null);
    referralsCardCancelView = null;
  }
}
