package me.garvanor.foundation.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: subclasses make the rows in getView and read the items
 * from mData (the list given, not a copy; an empty list when null). updateDatasource puts new
 * items in and redraws.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected List<T> mData;

    public CommonBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<>() : data;
    }

    /** Shows these items from now on (null for none). */
    public void updateDatasource(List<T> newData) {
        mData = newData == null ? new ArrayList<>() : newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
