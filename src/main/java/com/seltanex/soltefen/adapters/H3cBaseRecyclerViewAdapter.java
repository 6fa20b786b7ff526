/*
 * Base RecyclerView adapter that holds a generic data list; subclasses supply the view holders and
 * binding.
 */
package com.seltanex.soltefen.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class H3cBaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDataList;

    public void setData(List<T> dataList) {
        // Null becomes an empty list. No notify call is made here, so callers must refresh the
        // view themselves.
        this.mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
