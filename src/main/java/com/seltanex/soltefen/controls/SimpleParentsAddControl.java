/*
 * Details control for parent rows in the add list: initLayout is an empty override, and the setter
 * passes the model to setSimplePeopleInfo with the completeness flag set to true.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.models.PeopleParentsModel;

public class SimpleParentsAddControl extends SimplePeopleControl {

	public SimpleParentsAddControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initLayout() {
	}

	public void setSimpleParentsInfo(String clzName, PeopleParentsModel lParentRelationship) {
		if (lParentRelationship.isEmailFriend()) {
			lParentRelationship.setName(lParentRelationship.getName());
		}
		setSimplePeopleInfo(clzName, lParentRelationship, true);
	}
}
