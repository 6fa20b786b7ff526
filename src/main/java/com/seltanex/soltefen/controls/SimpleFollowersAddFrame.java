/*
 * Checkbox row for adding a follower. It finds its child SimpleFollowersAddControl and hands it to
 * the base frame as peopleInfo. setFollowersFrame then runs the shared checkbox binding and fills
 * the follower details with full information. It also shows the checkbox, hides the relationship
 * label, and disables rows for followers already added.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommonCheckBoxWithNavGroupAdapter;
import com.seltanex.soltefen.models.PeopleFollowersModel;

public class SimpleFollowersAddFrame extends SimplePeopleFBFrame {
	
	private TextView tvRelationship;
	private SimpleFollowersAddControl followersInfo;

	@SuppressWarnings("unused")
	private PeopleFollowersModel peopleFollowersModel;
	
	public SimpleFollowersAddFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	private void init(Context context) {
		followersInfo = (SimpleFollowersAddControl)findViewById(R.id.followersInfo);
		// The child control reaches the base class through the inherited peopleInfo field.
		peopleInfo = followersInfo;
		tvRelationship = (TextView) findViewById(R.id.tvRelationship);
	}

	public void setFollowersFrame(CommonCheckBoxWithNavGroupAdapter pAdapter, String pClzName, PeopleFollowersModel pPeopleFollowersModel) {
		super.setPeopleFBFrame(pAdapter, pClzName, pPeopleFollowersModel);
		followersInfo.setSimpleFollowersInfo(pClzName, pPeopleFollowersModel, true);
		peopleFollowersModel = pPeopleFollowersModel;
		
		checkBox.setVisibility(View.VISIBLE);
		tvRelationship.setVisibility(View.GONE);
		// A follower already added gets setEnabled(false); any other follower gets true, which
		// resets reused rows.
		setEnabled(pPeopleFollowersModel.isAdded() ? false : true);
	}

	/**
	 * Supplies this frame's layout resource through setInitLayoutId.
	 */
	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_followers_add_frame);
	}
}
