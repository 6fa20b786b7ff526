/*
 * Builds the rows of a letter-grouped check-box list of people, wrapping each PeopleModel in a
 * PeopleFriendsModel that a reused SimpleFriendsInviteFrame displays. The base adapter supplies
 * grouping through getHeader and getListType and asks getItemView for each row. Unlike the
 * followers list, every row is made checkable and gets the activity's check listener.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleFriendsInviteFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleFriendsModel;
import com.seltanex.soltefen.models.PeopleModel;
import com.seltanex.soltefen.models.SNSFriendsListActivityFlurryWithNav;

import java.util.List;

public class AddFriendsAdapter extends CommonCheckBoxWithNavGroupAdapter {

	public AddFriendsAdapter(SNSFriendsListActivityFlurryWithNav context, List<PeopleModel> peopleList,
			CompoundButton.OnCheckedChangeListener mOnCheckedChangeListenerInActivity) {
		super(context, peopleList, mOnCheckedChangeListenerInActivity);
		
	}

	@Override
	protected String getHeader(PeopleModel item) {
		return item.getLetter();
	}

	@Override
	protected String getListType(PeopleModel item) {
		return item.getListType();
	}

	@Override
	protected View getItemView(PeopleModel item, View convertView,
			ViewGroup parent, boolean needHeader, int position) {
		View view;
		PeopleFriendsModel peopleFriendsModel = new PeopleFriendsModel(item);
		
		SimpleFriendsInviteFrame sfif;
		
		// Views are reused only when they are tagged with a SimpleFriendsInviteFrame. Any other
		// convertView, including null, gets a new frame.
		if(convertView == null || !(convertView.getTag() instanceof SimpleFriendsInviteFrame))
		{
			sfif = new SimpleFriendsInviteFrame(mContext, null);
			convertView = sfif;
			convertView.setTag(sfif);
		}
		else
		{
			sfif = (SimpleFriendsInviteFrame)convertView.getTag();
		}
		
		view = convertView;
		// Rebinding happens on every call so that a recycled frame drops the previous person's
		// data before the listeners are attached.
		sfif.setFriendsFrame(this, mContext.getClassName(), peopleFriendsModel);
		sfif.setOnClickListenerWithCheckBox(true);
		sfif.setOnCheckedChangeListenerDefine(mOnCheckedChangeListener);
		ViewHelper.setNavListViewBackGroundWithoutPress(view, 
				view.findViewById(R.id.layoutContent), peopleList.size(),
				getCount(),
				position, 16, 10);
		
		return view;
	}

}
