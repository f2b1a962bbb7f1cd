/*
 * Connects the views of a TouTiaoWebActivity layout to the activity's fields and sends clicks on
 * three of them to its onViewClicked handlers, then undoes all of it in unbind. The constructor
 * looks up each view by id under a root view, casts it to the field's type and stores it on the
 * activity. The praise, share and back views also get a click listener and are kept in this
 * object's own fields. Those fields let unbind remove the listeners after the activity's fields
 * are cleared. unbind works once per binding; a second call throws.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class TouTiaoWebActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private TouTiaoWebActivity target;

  /**
   * Each clickable view is held here as well as on the activity, because unbind nulls the
   * activity's fields before it detaches the listeners.
   */
  private View topTitlePraiseView;

  private View topTitleShareView;

  private View toolbarGeneralBackView;

  @UiThread
  public TouTiaoWebActivity_ViewBinding(TouTiaoWebActivity target) {
    // The window's decor view is the top of the activity's view tree, so every id in its layout
    // can be found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouTiaoWebActivity_ViewBinding(final TouTiaoWebActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the tree or the view is not of the given
    // class, rather than leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.top_web_view, "field 'webView'", WebView.class);
    target.topTitlePraisePic = Utils.findRequiredViewAsType(source, R.id.top_title_praise_pic, "field 'topTitlePraisePic'", ImageView.class);
    target.topTitlePraiseCount = Utils.findRequiredViewAsType(source, R.id.top_title_praise_count, "field 'topTitlePraiseCount'", TextView.class);
    // Found and cast in two steps because the untyped view is also needed to attach the listener
    // and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.top_title_praise, "field 'topTitlePraise' and method 'onViewClicked'");
    target.topTitlePraise = Utils.castView(view, R.id.top_title_praise, "field 'topTitlePraise'", LinearLayout.class);
    topTitlePraiseView = view;
    // A debouncing listener drops a click that follows another too closely, so a quick double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_title_share, "field 'topTitleShare' and method 'onViewClicked'");
    target.topTitleShare = Utils.castView(view, R.id.top_title_share, "field 'topTitleShare'", LinearLayout.class);
    topTitleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareBottomLayout = Utils.findRequiredViewAsType(source, R.id.share_bottom_layout, "field 'shareBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
    target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
    toolbarGeneralBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back button calls the no-argument onViewClicked, unlike praise and share, which pass
        // the clicked view.
        target.onViewClicked();
      }
    });
    target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
    target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouTiaoWebActivity target = this.target;
    // The target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topTitlePraisePic = null;
    target.topTitlePraiseCount = null;
    target.topTitlePraise = null;
    target.topTitleShare = null;
    target.shareBottomLayout = null;
    target.toolbarGeneralBack = null;
    target.toolbarGeneralTitle = null;
    target.toolbarGeneralMenu = null;
    target.toolbarGeneralLayout = null;
    target.progressBar = null;

    // Without this, the views would keep listeners that still reach the activity through target.
    topTitlePraiseView.setOnClickListener(null);
    topTitlePraiseView = null;
    topTitleShareView.setOnClickListener(null);
    topTitleShareView = null;
    toolbarGeneralBackView.setOnClickListener(null);
    toolbarGeneralBackView = null;
  }
}
