/*
 * Supplies a list view with one row per BuddySearch. Each row is a SimpleBuddiesAddFrame inside a
 * RelativeLayout whose background depends on where the row sits in the list. A row's child views
 * are looked up once, kept in a holder stored in the row's tag, and read back when the row is
 * reused. The list is kept by reference, not copied.
 */
package com.seltanex.soltefen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleBuddiesAddFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.views.BuddiesFindActivity;

import java.util.List;

public class BuddiesRecommendAdapter extends BaseAdapter {
    private BuddiesFindActivity mActivity;
    private List<BuddySearch> buddiesList;
    private LayoutInflater inflater;

    public BuddiesRecommendAdapter(BuddiesFindActivity activity, List<BuddySearch> buddiesList) {
        this.buddiesList = buddiesList;
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return buddiesList.size();
    }

    @Override
    public Object getItem(int position) {
        return buddiesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place and not the entry; it changes
        // when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.simple_buddies_search_item, null);
            vh = new ViewHolder();
            vh.bgRL = (RelativeLayout)convertView.findViewById(R.id.simple_buddies_searchItemRL);
            vh.sdf = (SimpleBuddiesAddFrame)convertView.findViewById(R.id.buddiesFrame);
            convertView.setTag(vh);
        }
        else{
            vh = (ViewHolder)convertView.getTag();
        }

        // Reused rows still hold the last entry's content, so every row is refilled here from the
        // entry at its position.
        BuddySearch buddyRecommend = buddiesList.get(position);

        // Passes the total count with the position so the helper can style the row by where it
        // falls in the list.
        ViewHelper.setListViewBackGround(vh.bgRL, buddiesList.size(), position);
        vh.sdf.setBuddiesFrame(mActivity, buddyRecommend, 7);

        return convertView;
    }

    private class ViewHolder{
        RelativeLayout bgRL;
        SimpleBuddiesAddFrame sdf;
    }
}
