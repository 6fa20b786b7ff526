/*
 * Base list adapter holding a data list and an Activity for subclasses, which supply the views.
 */
package com.seltanex.soltefen.adapters;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> peopleList;
    protected Activity mContext;


    public CommonAdapter(Activity context,List<T> list) {
        peopleList = list;
        mContext = context;
    }

    public CommonAdapter(){
    }

    /**
     * Refills the held list in place. Because the constructor keeps the caller's list, clearing it
     * also empties that list, and null or empty input leaves it empty but still redraws.
     */
    public void updateDatasource(List<T> list){
        if (peopleList == null){
            peopleList = new ArrayList<>();
        }else{
            peopleList.clear();
        }
        if (list != null && list.size()>0){
            peopleList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
