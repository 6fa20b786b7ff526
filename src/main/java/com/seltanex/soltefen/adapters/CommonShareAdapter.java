/*
 * List adapter base whose rows live in the NEventsFactory singleton rather than in the adapter.
 * Data given to the constructor or to updateDatasource is written into that factory. The count and
 * the items are read back from it on each call, so every adapter built on this class sees the same
 * shared event list.
 */
package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.seltanex.soltefen.moment.NEventsFactory;

import java.util.List;

public abstract class CommonShareAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;
    
    public CommonShareAdapter(Context context) {
        this(context, null);
    }
    
    public CommonShareAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        
        // A null list leaves the factory's events untouched.
        if(data != null)
            updateDatasource(data);
    }
    
    /**
     * 刷新数据源的同时更新缓存
     */
    @SuppressWarnings("unchecked")
	public void updateDatasource(List<T> data) {
        if (data != null) {
        	// The raw cast lets a list of any T be stored as the factory's event list.
        	// getTypedItem casts it back unchecked.
        	NEventsFactory.getInstance().setAllEvents((List) data);
            notifyDataSetChanged();
        }
    }
    
    public int getCount() {
        return NEventsFactory.getInstance().getAllEvents().size();
    }

    public Object getItem(int position) {
    	// Out-of-range positions return null instead of throwing.
    	if(position >= 0 && position < NEventsFactory.getInstance().getAllEvents().size()) {
            return NEventsFactory.getInstance().getAllEvents().get(position);
        }
        else {
            return null;
        }
    }
    
    @SuppressWarnings("unchecked")
    public T getTypedItem(int position) {
    	if(position >= 0 && position < NEventsFactory.getInstance().getAllEvents().size()) {
            return (T) NEventsFactory.getInstance().getAllEvents().get(position);
        }
        else {
            return null;
        }
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
