/*
 * A people frame whose layout is simple_recent_view_frame and whose content is a
 * SimpleRecentViewControl, which it also registers as the inherited peopleInfo.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.PeopleRecentViewModel;

public class SimpleRecentViewFrame extends SimplePeopleFrame{

	private SimpleRecentViewControl followersInfo;

	public SimpleRecentViewFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The cast needs the layout to hold a SimpleRecentViewControl under the id followersInfo.
		followersInfo = (SimpleRecentViewControl) findViewById(R.id.followersInfo);
		peopleInfo = followersInfo;
	}

	/***Fills the recent-view control with the given viewer's info*/
	public void setFollowersFrame(String imageClassName, PeopleRecentViewModel info) {
		// initContent runs before the control is filled.
		initContent();
		followersInfo.setSimpleRecentViewInfo(imageClassName, info);
	}

	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_recent_view_frame);
	}
}
