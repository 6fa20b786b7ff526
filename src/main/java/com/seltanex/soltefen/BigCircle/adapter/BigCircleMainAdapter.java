/*
 * Backs a list of BigCircleMediaBean items with BigCircleItemView rows. Each row is tied to the
 * recommend fragment and a delete listener passed in at construction. getView reuses recycled rows
 * and rebinds them to the item at the given position from the inherited mDataList. refreshTags
 * asks the rows currently on screen to redraw their tags.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seltanex.soltefen.BigCircle.BigCircleRecommendFragment;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.views.BigCircleItemView;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;

import java.util.List;

public class BigCircleMainAdapter extends H3cBaseAdapter {

    public BigCircleMainAdapter(Context context, BigCircleRecommendFragment fragment, BigCircleItemView.OnDeleteListener listener) {
        super(context);
        mainFragment = fragment;
        mListener = listener;
    }

    private BigCircleRecommendFragment mainFragment;
    private BigCircleItemView.OnDeleteListener mListener;

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        BigCircleItemView view = null;

        // A new row is built only when there is no recycled view. A recycled view is cast straight
        // to BigCircleItemView, which assumes every row in the list came from this adapter.
        if(v == null)
            view = new BigCircleItemView(mainFragment, mListener);
        else
            view = (BigCircleItemView)v;

        // Besides the item, the row receives the fragment, its position and the whole data list.
        view.setInfos((BigCircleMediaBean)mDataList.get(position), mainFragment, position, (List) mDataList);

        return view;
    }

    public void refreshTags(ListView listView){
        // Indexes 0 to 4 inclusive cover the first five visible children. ListView.getChildAt
        // counts on-screen children, not adapter positions, and returns null past the last child,
        // which the null check skips.
        for (int i = 0; i <= 4; i++){
            View v = listView.getChildAt(i);
            if(v != null && v instanceof BigCircleItemView){
                ((BigCircleItemView)v).refreshTags();
            }
        }
    }
}
