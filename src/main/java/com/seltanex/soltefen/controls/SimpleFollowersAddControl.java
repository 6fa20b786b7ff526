/*
 * Thin details control for follower rows: initLayout is an empty override, and the setter forwards
 * to setSimplePeopleInfo with the caller's completeness flag.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.models.PeopleFollowersModel;

public class SimpleFollowersAddControl extends SimplePeopleControl {

	public SimpleFollowersAddControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initLayout() {
	}

	public void setSimpleFollowersInfo(String pId, PeopleFollowersModel  pPeopleFollowersModel, boolean pIsCompleteInformation) {
		setSimplePeopleInfo(pId, pPeopleFollowersModel, pIsCompleteInformation);
	}
	
}
