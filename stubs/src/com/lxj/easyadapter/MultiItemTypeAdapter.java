// Stand-in for EasyAdapter's MultiItemTypeAdapter: holds the rows' data and reports row taps to an OnItemClickListener.
package com.lxj.easyadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final List<T> mData;
    private OnItemClickListener mListener;

    public MultiItemTypeAdapter(List<T> data) {
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Wires a new row's taps to the listener, with the row's position at the time of the tap. */
    protected ViewHolder listen(ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (mListener != null && p != RecyclerView.NO_POSITION) mListener.onItemClick(v, holder, p);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            return mListener != null && p != RecyclerView.NO_POSITION && mListener.onItemLongClick(v, holder, p);
        });
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
