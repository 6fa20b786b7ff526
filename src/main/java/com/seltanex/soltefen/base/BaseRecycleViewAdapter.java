package com.seltanex.soltefen.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of T with one item layout: the subclass names the layout in
 * {@link #setLayoutContent()}, makes its holder from the inflated view in
 * {@link #createNewViewHolder(View)} and fills it in {@link #onBaseBindViewHolder}. The list
 * given to {@link #setData(List)} is kept as it is (not copied).
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;

    public BaseRecycleViewAdapter() {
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
