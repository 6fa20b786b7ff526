/*
 * Base list adapter that keeps the Activity and the list reference it is given, and leaves the
 * BaseAdapter methods to subclasses.
 */
package com.seltanex.soltefen.widgets.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> peopleList;
    protected Activity mContext;

    public CommonAdapter(Activity context, List<T> datas) {
        this.peopleList = datas;
        this.mContext = context;
    }
}
