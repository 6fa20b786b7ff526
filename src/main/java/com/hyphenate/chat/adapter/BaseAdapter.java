package com.hyphenate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base of the chat screens: a list of T shown with one row layout. The subclass
 * names the layout ({@link #setContentLayout()}), makes a holder ({@link #createViewHolder}),
 * finds the row's views into it once ({@link #initContentLayout}) and fills it for each position
 * ({@link #setContent}). The holder rides on the row view's tag.
 */
public abstract class BaseAdapter<T, VH> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int setContentLayout();

    public abstract void initContentLayout(View contentView, VH holder);

    public abstract void setContent(int position, T data, VH holder);

    public abstract VH createViewHolder(View itemView);

    /**
     * Replaces the rows (null empties the list); the caller refreshes the view.
     */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Appends rows after the current ones; the caller refreshes the view.
     */
    public void addDatas(List<T> data) {
        if (data == null) {
            return;
        }
        List<T> all = new ArrayList<>(mData);
        all.addAll(data);
        mData = all;
    }

    /**
     * Takes one row out; the caller refreshes the view.
     */
    public void removeData(T data) {
        mData.remove(data);
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(setContentLayout(), parent, false);
            holder = createViewHolder(convertView);
            initContentLayout(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        setContent(position, getItem(position), holder);
        return convertView;
    }
}
