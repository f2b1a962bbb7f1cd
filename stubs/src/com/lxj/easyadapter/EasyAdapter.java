// Stand-in for EasyAdapter: one row per list item inflated from a single layout, filled by the caller's bind().
package com.lxj.easyadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class EasyAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int mLayoutId;

    public EasyAdapter(List<T> data, int layoutId) {
        super(data);
        mLayoutId = layoutId;
    }

    protected abstract void bind(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return listen(new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, mData.get(position), position);
    }
}
