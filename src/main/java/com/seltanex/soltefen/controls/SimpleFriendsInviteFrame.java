/*
 * Checkbox row for inviting a friend. It hands its child SimpleFriendsInviteControl to the base
 * frame as peopleInfo. Binding runs the shared checkbox selection through setPeopleFBFrame first,
 * then fills the friend details and disables rows for friends already added.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommonCheckBoxWithNavGroupAdapter;
import com.seltanex.soltefen.models.PeopleFriendsModel;

public class SimpleFriendsInviteFrame extends SimplePeopleFBFrame {
	
	private SimpleFriendsInviteControl friendsInfo;

	@SuppressWarnings("unused")
	private PeopleFriendsModel peopleFriendsModel;
	
	public SimpleFriendsInviteFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	/**
	 * Shows the given text as the detail line and hides it when null or empty; for example ""
	 * gives GONE, while any non-empty text gives VISIBLE with that text.
	 */
	@Override
	protected void setPeopleAdded(String addyma) {
		friendsInfo.setSimplePeopleDetailInfo(addyma);
		
		if(TextUtils.isEmpty(addyma))
			friendsInfo.setSimplePeopleDetailInfoVisible(View.GONE);
		else
			friendsInfo.setSimplePeopleDetailInfoVisible(View.VISIBLE);
	}

	private void init(Context context) {
		friendsInfo = (SimpleFriendsInviteControl)findViewById(R.id.friendsInfo);
		peopleInfo = friendsInfo;
	}

	public void setFriendsFrame(CommonCheckBoxWithNavGroupAdapter pAdapter, String pClzName, PeopleFriendsModel pPeopleFriendsModel) {
		super.setPeopleFBFrame(pAdapter, pClzName, pPeopleFriendsModel);
		friendsInfo.setSimpleFriendsInfo(pClzName, pPeopleFriendsModel);
		peopleFriendsModel = pPeopleFriendsModel;
		
		// A friend already added gets a disabled row; others are re-enabled.
		setEnabled(pPeopleFriendsModel.isAdded() ? false : true);
	}

	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_friends_invite_frame);
	}
}
