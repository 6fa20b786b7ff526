package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView/GridView adapter over a list of rows of any type (subclasses cast what
 * {@link #mDataList} holds); subclasses only build the row views in getView.
 */
public abstract class H3cBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected List mDataList = new ArrayList();
    /** Inflater of the adapter's context, for the row views. */
    protected LayoutInflater layoutInflater;

    public H3cBaseAdapter(Context context) {
        mContext = context;
        layoutInflater = context == null ? null : LayoutInflater.from(context);
    }

    /**
     * Replaces the rows (the list is kept as given; null means none) and refreshes.
     */
    public void setData(List dataList) {
        mDataList = dataList == null ? new ArrayList() : dataList;
        notifyDataSetChanged();
    }

    public List getData() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
