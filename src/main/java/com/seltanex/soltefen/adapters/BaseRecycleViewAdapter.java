package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A (support library) RecyclerView adapter over a list of T with one item layout: the subclass names the layout in
 * {@link #setLayoutContent()}, makes its holder from the inflated view in
 * {@link #createNewViewHolder(View)} and fills it in {@link #onBaseBindViewHolder}. The list
 * given to {@link #setData(List)} is kept as it is (not copied).
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;
    protected Context mContext;
    private SelectedListener<T> mSelectedListener;

    /** Told when a row is tapped, with the row's view, position and item. */
    public interface SelectedListener<T> {
        void onItemClick(View contentView, int position, T item);
    }

    public BaseRecycleViewAdapter() {
    }

    public BaseRecycleViewAdapter(Context context) {
        mContext = context;
    }

    public BaseRecycleViewAdapter(List<T> data) {
        mData = data;
    }

    @LayoutRes
    public abstract int setLayoutContent();

    public abstract VH createNewViewHolder(View view);

    public abstract void onBaseBindViewHolder(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(setLayoutContent(), parent, false);
        return createNewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBaseBindViewHolder(holder, position);
        if (mSelectedListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mSelectedListener != null) {
                    mSelectedListener.onItemClick(v, pos, getDataWithPosition(pos));
                }
            });
        }
    }

    /** Makes rows tappable; the listener gets each tapped row's item. */
    public void setSelectedListener(SelectedListener<T> listener) {
        mSelectedListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the list; the caller refreshes the view.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    /** The list shown (the one given to setData), or null. */
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at position, or null outside the list.
     */
    public T getDataWithPosition(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * Takes the item out of the list; the caller refreshes the view.
     */
    public void removeData(T t) {
        if (mData != null) {
            mData.remove(t);
        }
    }
}
