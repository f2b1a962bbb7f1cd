/*
 * Base fragment for screens bound with ButterKnife. It inflates the subclass's layout and binds
 * the fields to that view in onCreateView, then calls initView and after that initData once the
 * view exists. The binder is released in onDestroyView, so the bound fields do not outlive the
 * view they point into. Subclasses supply only the layout id and the two init steps.
 */
package com.example.administrator.yiqilianyogaapplication.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.administrator.yiqilianyogaapplication.app.ViewAction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定的 Fragment 基类
 */
public abstract class UIFragment<A extends FragmentActivity> extends Fragment implements ViewAction {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // unbinder is set only in onCreateView; unbinding nulls the bound fields so they stop
        // holding the destroyed view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // The cast is unchecked, and getActivity returns null before attach and after detach.
        return (A) getActivity();
    }
}
