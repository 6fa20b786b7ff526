/*
 * Details control for friend rows: it hides its info line at construction and forwards binding to
 * setSimplePeopleInfo with the completeness flag always true.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.models.PeopleFriendsModel;

public class SimpleFriendsInviteControl extends SimplePeopleControl {

	public SimpleFriendsInviteControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		tvInfo.setVisibility(GONE);
	}
	
	@Override
	protected void initLayout() {
	}

	public void setSimpleFriendsInfo(String pId, PeopleFriendsModel pPeopleFriendsModel) {
		setSimplePeopleInfo(pId, pPeopleFriendsModel, true);
	}
	
}
