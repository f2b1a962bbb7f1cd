/*
 * Attaches BianJiCardActivity's card-editing views, a toolbar plus name, count, description,
 * reason, balance, payment and date fields and their row layouts, to the activity's fields. It
 * also wires the toolbar back button to target.onViewClicked. unbind reverses both steps: it
 * clears every field and removes the listener. Construction must come before the activity uses any
 * of these fields.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Binds BianJiCardActivity's annotated views and its click handler.
 */
public class BianJiCardActivity_ViewBinding implements Unbinder {
  private BianJiCardActivity target;

  /**
   * Holds the back button so unbind can remove its click listener; without it the listener would
   * keep the activity reachable from the view.
   */
  private View view7f0a0001;

  /**
   * For an activity, the window's decor view serves as the root that every id below is searched
   * under.
   */
  public BianJiCardActivity_ViewBinding(BianJiCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BianJiCardActivity_ViewBinding(final BianJiCardActivity target, View source) {
    this.target = target;

    View view;
    // The back view is found once and used twice: cast into toolbarGeneralBack and given the click
    // handler, as the description's "field and method" wording shows.
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    view7f0a0001 = view;
    // DebouncingOnClickListener suppresses repeated taps that arrive before the first is handled,
    // so onViewClicked is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining view is required; a missing id or a different widget type stops binding with
    // an error naming the field.
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", AutoRightEditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.cardEditorSave = Utils.findRequiredViewAsType(source, R.id.card_editor_save, "field 'cardEditorSave'", TextView.class);
    target.tvCardstart = Utils.findRequiredViewAsType(source, R.id.tv_cardstart, "field 'tvCardstart'", TextView.class);
    target.tvKaika = Utils.findRequiredViewAsType(source, R.id.tv_kaika, "field 'tvKaika'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etYue = Utils.findRequiredViewAsType(source, R.id.et_yue, "field 'etYue'", AutoRightEditText.class);
    target.etPaynum = Utils.findRequiredViewAsType(source, R.id.et_paynum, "field 'etPaynum'", TextView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    target.cardEditorOpenTimeLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_open_time_layout, "field 'cardEditorOpenTimeLayout'", RelativeLayout.class);
    target.cardEditorValidityLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_validity_layout, "field 'cardEditorValidityLayout'", RelativeLayout.class);
    target.cardEditorBalanceUnit = Utils.findRequiredViewAsType(source, R.id.card_editor_balance_unit, "field 'cardEditorBalanceUnit'", TextView.class);
    target.cardEditorPayLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_pay_layout, "field 'cardEditorPayLayout'", RelativeLayout.class);
    target.cardEditorSendLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_send_layout, "field 'cardEditorSendLayout'", RelativeLayout.class);
    target.cardEditorBalanceLayout = Utils.findRequiredViewAsType(source, R.id.card_editor_balance_layout, "field 'cardEditorBalanceLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BianJiCardActivity target = this.target;
    // Unbinding is single-use; target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralLayout = null;
    target.tvCardName = null;
    target.etNum = null;
    target.etDesc = null;
    target.etReason = null;
    target.tvCancle = null;
    target.cardEditorSave = null;
    target.tvCardstart = null;
    target.tvKaika = null;
    target.tvTime = null;
    target.etYue = null;
    target.etPaynum = null;
    target.beizhu = null;
    target.cardEditorOpenTimeLayout = null;
    target.cardEditorValidityLayout = null;
    target.cardEditorBalanceUnit = null;
    target.cardEditorPayLayout = null;
    target.cardEditorSendLayout = null;
    target.cardEditorBalanceLayout = null;

    // Removes the back button's listener as well as the field references.
    view7f0a0001.setOnClickListener(null);
    view7f0a0001 = null;
  }
}
