/*
 * Lists recent visits as SimplePeopleFrame rows over the peopleList held by CommonAdapter, one
 * RecentVisitBean filling each frame, with position serving as both item index and id.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

public class RecentViewsAdapter extends CommonAdapter<RecentVisitBean> {

	public RecentViewsAdapter(ActivityBase mContext, List<RecentVisitBean> data) {
		super(mContext,data);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SimplePeopleFrame frame;

		RecentVisitBean b = (peopleList.get(position));

		// The frame is both the row view and its own tag, so a recycled row casts straight back to
		// it.
		if (convertView == null) {
			frame = new SimplePeopleFrame(mContext, null);
			view = frame;
			view.setTag(frame);
		}
		else {
			frame = (SimplePeopleFrame) convertView.getTag();
		}
		// The background depends on list size and position, so it is reset for recycled rows too.
		ViewHelper.setListViewBackGround(frame, peopleList.size(), position);
		frame.setSimplePeopleFrame(b);
		// Each row is disabled, leaving it a display-only entry.
		view.setEnabled(false);
		return view;
	}
}
