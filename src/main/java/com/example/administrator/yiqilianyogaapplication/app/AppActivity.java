/*
 * Base activity that fixes the startup order for every screen. It registers the activity in
 * ActivityStackManager, sets the layout from getLayoutId and applies the status bar setup. It then
 * connects the first TitleBar it finds to this activity's title bar callbacks and runs initView
 * and initData. It also offers readers for intent extras, a main-thread handler whose pending work
 * is dropped in onDestroy, and shortcuts for click listeners, toasts and hiding the keyboard.
 */
package com.example.administrator.yiqilianyogaapplication.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.toast.ToastUtils;

/**
 * 项目中的 Activity 基类：设置布局，再 initView、initData
 */
public abstract class AppActivity extends BaseActivity implements View.OnClickListener, OnTitleBarListener {
    /**
     * Bound to the main looper; onDestroy removes every runnable still waiting from postDelayed,
     * so none of them runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TitleBar titleBar;
    private ImmersionBar immersionBar;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().onCreated(this);
        // Must come before the title bar lookup and before initView, because both search the views
        // that this call inflates.
        setContentView(getLayoutId());
        getStatusBarConfig().init();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed work first, so nothing posted through postDelayed runs while the
        // activity is being torn down.
        handler.removeCallbacksAndMessages(null);
        ActivityStackManager.getInstance().onDestroyed(this);
        super.onDestroy();
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        if (immersionBar == null) {
            // isStatusBarDarkFont is read only when this config is first built; later changes in
            // its return value are not applied.
            immersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        }
        return immersionBar;
    }

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            // Searches from the content root. If no TitleBar exists, the field stays null and the
            // search runs again on the next call.
            titleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return titleBar;
    }

    /**
     * Depth-first search that returns the first TitleBar in layout order, or null when the tree
     * has none.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the title bar text in step with the activity title when the layout has a title
        // bar.
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button acts like the back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(TitleBar titleBar) {
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Each view gets this activity as its listener, so clicks arrive in onClick, which subclasses
     * override.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    /**
     * Overloads Activity.getString(int) by parameter type; it reads a string intent extra and
     * returns null when the key is absent.
     */
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    public int getInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    /**
     * The return type is inferred from the caller, so a wrong type fails only where the result is
     * assigned.
     */
    public <P extends Parcelable> P getParcelable(String key) {
        return getIntent().getParcelableExtra(key);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view there is no window token, so the call is skipped.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
