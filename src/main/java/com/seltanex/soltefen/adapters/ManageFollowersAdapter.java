/*
 * List adapter that shows a baby's followers as SimplePeopleFrame rows and opens
 * RelationshipFollowerDetailActivity for the tapped one. Rows are built from the inherited
 * peopleList and mContext. The position stored as each row's plain tag links a click back to its
 * model.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.views.RelationshipFollowerDetailActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

public class ManageFollowersAdapter extends CommonAdapter<RelationshipModel> implements View.OnClickListener {
	private Baby mBaby;

	public ManageFollowersAdapter(ActivityBase context, List<RelationshipModel> peopleList, Baby baby) {
		super(context, peopleList);
		mBaby = baby;
		this.mContext = context;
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
		final RelationshipModel peopleFollowersModel = peopleList.get(position);
		SimplePeopleFrame spf;
		if (convertView == null) {
			spf = new SimplePeopleFrame(mContext, null);
			convertView = spf;
			// The frame is kept under a keyed tag, which leaves the plain tag free for the row
			// position that onClick reads.
			convertView.setTag(R.id.listview_tag1, spf);
		}else{
			spf = (SimplePeopleFrame)convertView.getTag(R.id.listview_tag1);
		}
		spf.setTag(position);
		spf.setOnClickListener(this);
		// The background depends on list size and position, so it is set again on every bind of a
		// recycled row.
		ViewHelper.setListViewBackGround(spf, peopleList.size(), position);
		spf.setSimplePeopleFrame(peopleFollowersModel, mBaby);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int index = (int)v.getTag();
		// The bounds check ignores clicks whose stored position no longer fits the current list.
		if(index >= 0 && index < peopleList.size())
			RelationshipFollowerDetailActivity.launchActivity(mContext, mBaby.getId(), peopleList.get(index).toString());
	}

}
