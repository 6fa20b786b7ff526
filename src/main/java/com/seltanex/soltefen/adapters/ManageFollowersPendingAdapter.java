/*
 * Lists pending followers with one SimpleFollowersManageFrame per entry of peopleList. The count,
 * items and ids come straight from the list, with the id equal to the position. Each row is bound
 * with the activity's class name, its position and the shared message listener.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleFollowersManageFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleFollowersModel;
import com.seltanex.soltefen.models.PeopleModel;
import com.seltanex.soltefen.views.ManageFollowersActivity;

import java.util.List;

public class ManageFollowersPendingAdapter extends CommonCheckBoxAdapter<PeopleModel> {
	
	/**
	 * Shared by every row's frame.
	 */
	private View.OnClickListener messageListener;

	public ManageFollowersPendingAdapter(ManageFollowersActivity context, List<PeopleModel> peopleList,
			CompoundButton.OnCheckedChangeListener mOnCheckedChangeListenerInActivity, 
			View.OnClickListener messageListener) {
		super(context, peopleList, mOnCheckedChangeListenerInActivity);
		this.messageListener = messageListener;
	}

	@Override
	public int getCount() {
		return peopleList.size();
	}

	@Override
	public Object getItem(int item) {
		return peopleList.get(item);
	}

	@Override
	public long getItemId(int id) {
		// The row id is just the position, so ids are not stable when the list changes.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeopleFollowersModel peopleFollowersModel = new PeopleFollowersModel(peopleList.get(position));
		
		SimpleFollowersManageFrame sfmf;
		
		// Only null triggers a new frame. Any recycled view is assumed to carry a
		// SimpleFollowersManageFrame tag, and a different tag would make the cast fail.
		if(convertView == null)
		{
			sfmf = new SimpleFollowersManageFrame(mContext, null);
			convertView = sfmf;
			convertView.setTag(sfmf);
		}
		else
		{
			sfmf = (SimpleFollowersManageFrame)convertView.getTag();
		}
		
		// The position is handed to the frame along with the shared message listener, so the frame
		// can report which row was acted on.
		sfmf.setFollowersFrame(mContext.getClassName(), peopleFollowersModel, position, messageListener);
		ViewHelper.setListViewBackGroundWithoutPress(convertView, convertView.findViewById(R.id.layoutContent), 
				peopleList.size(), position, 0, 10);
		
		return convertView;
	}
}
