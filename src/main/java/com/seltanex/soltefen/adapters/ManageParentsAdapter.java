/*
 * Binds each RelationshipModel to a recycled SimplePeopleFrame row. On a row tap it opens
 * RelationshipDetailActivity for that entry with the baby's id, and the result comes back to
 * ManageParentActivity.
 */
package com.seltanex.soltefen.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.views.ManageParentActivity;
import com.seltanex.soltefen.views.RelationshipDetailActivity;

import java.util.List;

public class ManageParentsAdapter extends CommonAdapter<RelationshipModel> implements android.view.View.OnClickListener {

	private Baby mBaby;
	private ManageParentActivity mActivity;
	public ManageParentsAdapter(Baby mBaby,
								ManageParentActivity mActivity,
								List<RelationshipModel> listModel) {
		super(mActivity, listModel);
		this.mBaby = mBaby;
		this.mActivity = mActivity;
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
		SimplePeopleFrame spf = null;
		// A new row is stored as its own tag, so a recycled convertView hands back the same frame
		// without another lookup.
		if (convertView == null){
			spf = new SimplePeopleFrame(mContext, null);
			convertView = spf;
			spf.setBackgroundResource(R.drawable.setting_item_bg_line);
			convertView.setTag(spf);
		}else{
			spf = (SimplePeopleFrame)convertView.getTag();
		}

		// The position is rewritten on every bind because a recycled frame may now be showing a
		// different row.
		spf.setTag(R.id.listview_tag1, position);
		spf.setOnClickListener(this);

		RelationshipModel peopleParentsModel = peopleList.get(position);

		spf.setSimplePeopleFrame(
				peopleParentsModel,
				mBaby
		);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.listview_tag1);
		// Skips a tap whose stored position is no longer inside the current list.
		if(position < peopleList.size()){
			Intent intent = new Intent(mActivity, RelationshipDetailActivity.class);
			intent.putExtra("id", mBaby.getId());
			Bundle mBundle = new Bundle();
			// The entry is passed as its toString() text under the key json, with request code 7
			// for the activity's onActivityResult.
			mBundle.putString("json", peopleList.get(position).toString());
			intent.putExtras(mBundle);
			mActivity.startActivityForResult(intent, 7);
		}
	}
}
