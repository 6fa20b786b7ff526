/*
 * Follower management row with two modes. The first setFollowersFrame shows a deletion checkbox
 * that mirrors the model's delete flag. The second hides the checkbox and shows a message button
 * tagged with the list position. refreshFrameState copies the checkbox state back into the model
 * stored by the last setFollowersFrame, so a frame must be bound before that hook runs.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.PeopleFollowersModel;

public class SimpleFollowersManageFrame extends SimplePeopleFrame {
	private TextView tvMessage;
	private SimpleFollowersManageControl followersInfo;
	@SuppressWarnings("unused")
	private PeopleFollowersModel peopleFollowersModel;
	
	public SimpleFollowersManageFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	private void init(Context context) {
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		followersInfo = (SimpleFollowersManageControl)findViewById(R.id.followerInfo);
		peopleInfo = followersInfo;
	}
	
	/**
	 * Only changes the label; refreshMessageSent also disables the button.
	 */
	public void setMessageSent() {
		tvMessage.setText(R.string.btn_message_sent);
	}

	public void setFollowersFrame(String clzName, PeopleFollowersModel followersModel) {
		initContent();
		followersInfo.setSimpleFollowerInfo(clzName, followersModel);
        peopleFollowersModel = followersModel;
        // Example: a follower already marked for deletion shows checked, and later toggles are
        // written back in refreshFrameState.
        setChecked(followersModel.isDelFollowers());
        checkBox.setButtonDrawable(R.drawable.checkbox_tag);
        tvMessage.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
	}
	
	public void setFollowersFrame(String clzName, PeopleFollowersModel followersModel, int position, OnClickListener onClickListener) {
		initContent();
		followersInfo.setSimpleFollowerInfo(clzName, followersModel);
		peopleFollowersModel = followersModel;
		tvMessage.setVisibility(View.VISIBLE);
		checkBox.setVisibility(View.GONE);
		// The position tag lets one shared listener tell which row's message button was tapped.
		tvMessage.setTag(position);
		tvMessage.setOnClickListener(onClickListener);
		refreshMessageSent(followersModel);
	}
	
	/**
	 * A sent message shows btn_message_sent and disables the button so it can't be tapped again.
	 * Otherwise the button reads btn_message and is re-enabled, which resets recycled rows.
	 */
	public void refreshMessageSent(PeopleFollowersModel followersModel) {
		if (followersModel.isMessageSent()) {
			tvMessage.setText(R.string.btn_message_sent);
			tvMessage.setEnabled(false);
		} else {
			tvMessage.setText(R.string.btn_message);
			tvMessage.setEnabled(true);
		}
	}

	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_follower_manage_frame);
	}

	@Override
	protected void refreshFrameState() {
		// peopleFollowersModel is null until one of the setFollowersFrame overloads has run.
		peopleFollowersModel.setIsDelFollowers(checkBox.isChecked());
	}
}
