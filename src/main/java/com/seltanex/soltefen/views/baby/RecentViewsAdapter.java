/*
 * Shows RecentVisitBean entries, one SimplePeopleFrame per row, reading from the peopleList and
 * mContext inherited from CommonAdapter.
 */
package com.seltanex.soltefen.views.baby;

import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.widgets.adapter.CommonAdapter;

import java.util.List;

public class RecentViewsAdapter extends CommonAdapter<RecentVisitBean> {
    public RecentViewsAdapter(ActivityBase context, List<RecentVisitBean> peopleList) {
        super(context, peopleList);
    }

    @Override
    public int getCount() {
        return peopleList.size();
    }

    @Override
    public Object getItem(int position) {
        return peopleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes if the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentVisitBean visitor = peopleList.get(position);
        SimplePeopleFrame peopleFrame;
        if (convertView == null) {
            peopleFrame = new SimplePeopleFrame(mContext, null);
            // The frame is its own tag, so a recycled convertView casts back to that same frame.
            peopleFrame.setTag(peopleFrame);
            convertView = peopleFrame;
        } else {
            peopleFrame = (SimplePeopleFrame) convertView.getTag();
        }

        peopleFrame.setSimplePeopleFrame(visitor);
        // This runs for both new and recycled rows, so every row is disabled after binding.
        convertView.setEnabled(false);


        return convertView;
    }

}
