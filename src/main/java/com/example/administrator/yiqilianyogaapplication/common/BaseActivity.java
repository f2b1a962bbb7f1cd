/*
 * Gives activities a common setup and teardown: onCreate registers with ActivityStackManager,
 * inflates the subclass layout, binds views with ButterKnife and then calls initView, and
 * onDestroy undoes the binding and the registration. Subclasses supply the layout, the view setup
 * and a result handler, which receives only successful results that carry data. Small helpers wire
 * click listeners, start activities for a result and show toasts.
 */
package com.example.administrator.yiqilianyogaapplication.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.hjq.toast.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定的 Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context _context;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void doActivityResult(int requestCode, Intent data);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().onCreated(this);
        _context = this;
        setContentView(getLayoutResId());
        // Must follow setContentView, since binding looks up views in the inflated layout;
        // initView runs after it so bound fields are ready.
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unbinds first so ButterKnife clears the bound view fields before the activity leaves the
        // stack and super tears it down.
        unbinder.unbind();
        ActivityStackManager.getInstance().onDestroyed(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are dropped, so doActivityResult never
        // receives null data.
        if (resultCode == RESULT_OK && data != null) {
            doActivityResult(requestCode, data);
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle views registered through
     * setOnClickListener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Each id must exist in the current layout; findViewById returns null otherwise and setting
     * the listener throws.
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * A null bundle sends no extras; the result comes back through onActivityResult and, if
     * successful with data, doActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public Activity getActivity() {
        return this;
    }
}
