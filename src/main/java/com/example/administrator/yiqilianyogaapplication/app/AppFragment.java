/*
 * Base fragment. onCreateView inflates getLayoutId without attaching it, and once the view exists,
 * initView and then initData run, so both can find views through ViewAction.findViewById. The
 * fragment keeps a main-thread handler that is cleared in onDestroy, forwards result requests to
 * the host BaseActivity and reads string arguments.
 */
package com.example.administrator.yiqilianyogaapplication.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.BaseActivity;
import com.hjq.toast.ToastUtils;

/**
 * 项目中的 Fragment 基类
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment implements View.OnClickListener, ViewAction {
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cleared in onDestroy rather than onDestroyView, so delayed work can still run between
        // the destruction of the view and that of the fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // The cast to A is unchecked, and the result is null while the fragment is detached.
        return (A) getActivity();
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public String getString(String key) {
        // Returns null both when there are no arguments and when the key is missing.
        return getArguments() == null ? null : getArguments().getString(key);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        // Needs an attached host, because getAttachActivity returns null otherwise.
        getAttachActivity().startActivityForResult(intent, callback);
    }
}
