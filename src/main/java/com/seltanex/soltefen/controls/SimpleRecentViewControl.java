/*
 * A people control that fills its avatar, name and detail line from a PeopleRecentViewModel, using
 * the view date as the detail text.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.models.PeopleRecentViewModel;

public class SimpleRecentViewControl extends SimplePeopleControl{

	public SimpleRecentViewControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initLayout() {

	}
	
	public void setSimpleRecentViewInfo(String imageClassName, PeopleRecentViewModel info) 
	{
		// info must not be null, since each getter is called on it directly.
		setSimplePeopleAvatar(imageClassName, info.getAvatar());
		tvName.setText(info.getName());
		setSimplePeopleDetailInfoVisible(View.VISIBLE);
		setSimplePeopleDetailInfo(info.getViewDate());
	}
}
