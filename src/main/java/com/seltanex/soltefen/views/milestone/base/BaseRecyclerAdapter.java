package com.seltanex.soltefen.views.milestone.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of a list of items of one type with an optional header view. Subclasses create
 * their holders in {@link #onCreate} and bind an item in {@link #onBind}; the header, when set,
 * takes position 0 and the items follow it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1000;
    public static final int TYPE_NORMAL = 1001;

    public List<T> mDatas = new ArrayList<>();
    private View mHeaderView;
    private OnItemClickListener<T> mItemClickListener;
    private OnItemLongClickListener<T> mItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.mItemLongClickListener = listener;
    }

    public void setHeaderView(View headerView) {
        View oldHeader = mHeaderView;
        if (oldHeader == headerView) {
            return;
        }
        mHeaderView = headerView;
        if (oldHeader != null) {
            notifyItemRemoved(0);
        }
        if (headerView != null) {
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /** Replaces the items and refreshes the list; a null list empties it. */
    public void setData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Appends items to the end of the list. */
    public void addDatas(List<T> datas) {
        if (datas == null) {
            return;
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /** Appends items to the end of the list. */
    public void addData(List<T> datas) {
        addDatas(datas);
    }

    /** Inserts items at an item index (header not counted). */
    public void addData(int position, List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(position, mDatas.size()));
        mDatas.addAll(index, datas);
        notifyItemRangeInserted(getRealPosition(index), datas.size());
    }

    /** Appends one item to the end of the list. */
    public void add(T data) {
        mDatas.add(data);
        notifyItemInserted(getRealPosition(mDatas.size() - 1));
    }

    /** Inserts one item at an item index (header not counted), clamped to the list's bounds. */
    public void add(int position, T data) {
        int index = Math.max(0, Math.min(position, mDatas.size()));
        mDatas.add(index, data);
        notifyItemInserted(getRealPosition(index));
    }

    /** Replaces the item at an item index (header not counted). */
    public void update(int position, T data) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.set(position, data);
        notifyItemChanged(getRealPosition(position));
    }

    public List<T> getData() {
        return mDatas;
    }

    /** The item at an item index (header not counted), or null when out of range. */
    public T getItem(int index) {
        if (index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    /** Removes the item at an item index (header not counted). */
    public void remove(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.remove(position);
        notifyItemRemoved(getRealPosition(position));
    }

    /**
     * Removes the given item that was bound at an item index; when it is no longer at that index
     * the whole list is refreshed.
     */
    public void remove(int position, T data) {
        if (position >= 0 && position < mDatas.size() && mDatas.get(position) == data) {
            remove(position);
        } else if (mDatas.remove(data)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Same item check for diffing two lists; subclasses that diff compare their ids.
     */
    public boolean areItemsTheSampeImpl(T newItem, T oldItem) {
        return newItem == oldItem;
    }

    /**
     * Same content check for diffing two lists; subclasses compare the fields they show.
     */
    public boolean areContentsTheSameImpl(T newItem, T oldItem) {
        return newItem == null ? oldItem == null : newItem.equals(oldItem);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER && mHeaderView != null) {
            return;
        }
        final int pos = getDataPosition(viewHolder, position);
        final T data = pos >= 0 && pos < mDatas.size() ? mDatas.get(pos) : null;
        onBind(viewHolder, pos, data);
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(pos, data));
        }
        if (mItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(v -> {
                mItemLongClickListener.onItemLongClick(pos, data);
                return true;
            });
        }
    }

    /** Item index of an adapter position: the header, when set, is not counted. */
    public int getDataPosition(RecyclerView.ViewHolder holder, int position) {
        return mHeaderView == null ? position : position - 1;
    }

    /** Adapter position of an item index: the header, when set, comes first. */
    public int getRealPosition(int index) {
        return mHeaderView == null ? index : index + 1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, T data);

    /** Plain holder; also holds the header view. */
    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(int position, T data);
    }
}
