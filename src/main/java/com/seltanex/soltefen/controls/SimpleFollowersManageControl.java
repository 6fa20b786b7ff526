/*
 * Row content for managing followers: avatar, name, a pending badge, and an invitation line shown
 * only for pending followers. Each bind sets every view's visibility in both branches, so a reused
 * row never keeps state from a previous follower.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.PeopleFollowersModel;

public class SimpleFollowersManageControl extends SimplePeopleControl {

	protected TextView tvPending;
	
	/**
	 * Layout resource for this control, applied through setInitLayoutId.
	 */
	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_people_followers_info);
	}

	public SimpleFollowersManageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	private void init(Context context) {
		// tvPending is looked up once here and reused on every bind.
		tvPending = (TextView) findViewById(R.id.tvPending);

	}
	
	public void setSimpleFollowerInfo(String pClzName, PeopleFollowersModel pPeopleFollowersModel){
		setSimplePeopleAvatar(pClzName, pPeopleFollowersModel.getAvatar(false));
        // Example: a follower with name "" hides tvName entirely instead of showing a blank line.
        if (TextUtils.isEmpty(pPeopleFollowersModel.getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(pPeopleFollowersModel.getName());
        }
        if (pPeopleFollowersModel.isPending()) {
            tvPending.setVisibility(View.VISIBLE);
        } else {
            tvPending.setVisibility(View.GONE);
        }

        // Pending followers get the invitation text, with an empty second format argument; for
        // others the info line is hidden.
        if (pPeopleFollowersModel.isPending()) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getResources().getString(R.string.setting_manage_perents_facebook_invitation, pPeopleFollowersModel.getName(), ""));
        } else {
            tvInfo.setVisibility(View.GONE);
        }
	}
}
