/*
 * Builds the rows of a check-box list of people that is grouped by letter. The base adapter calls
 * getHeader and getListType to group the items and getItemView to draw each row. Each PeopleModel
 * is wrapped in a PeopleFollowersModel and drawn by a SimpleFollowersAddFrame that is reused when
 * possible. Whether the row can be clicked and which background helper it gets depend on whether
 * the model has a relative key.
 */
package com.seltanex.soltefen.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleFollowersAddFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleFollowersModel;
import com.seltanex.soltefen.models.PeopleModel;
import com.seltanex.soltefen.models.SNSFriendsListActivityFlurryWithNav;

import java.util.List;

public class AddFollowersAdapter extends CommonCheckBoxWithNavGroupAdapter {

	public AddFollowersAdapter(SNSFriendsListActivityFlurryWithNav context, List<PeopleModel> peopleList,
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
	protected View getItemView(PeopleModel item, View convertView, ViewGroup parent, boolean needHeader, int position) {
		View view;
		PeopleFollowersModel peopleFollowersModel = new PeopleFollowersModel(item);
		
		SimpleFollowersAddFrame sfaf;
		
		// A view is reused only when its tag is a SimpleFollowersAddFrame. A null view, an
		// untagged view or one built for something else is replaced by a new frame instead of
		// being cast.
		if(convertView == null || !(convertView.getTag() instanceof SimpleFollowersAddFrame))
		{
			sfaf = new SimpleFollowersAddFrame(mContext, null);
			convertView = sfaf;
			// The frame tags itself so that a later call with this view as convertView can get it
			// back through getTag.
			convertView.setTag(sfaf);
		}
		else
		{
			sfaf = (SimpleFollowersAddFrame)convertView.getTag();
		}
		
		view = convertView;
		// The frame is rebound on every call because a recycled frame still shows the person it
		// last displayed.
		sfaf.setFollowersFrame(this, mContext.getClassName(), peopleFollowersModel);
		
		// TextUtils.isEmpty treats both null and "" as empty, so either value puts the row on the
		// checkable path.
		if(TextUtils.isEmpty(peopleFollowersModel.getRelativeKey()))
		{	//没有注册的好友
			sfaf.setOnClickListenerWithCheckBox(true);
			sfaf.setOnCheckedChangeListenerDefine(mOnCheckedChangeListener);
			ViewHelper.setNavListViewBackGroundWithoutPress(view, view.findViewById(R.id.layoutContent), 
					peopleList.size(),
					getCount(),
					position, 10, 0);
		}
		else
		{
			//已经注册的好友，不能邀请，没有点击事件
			sfaf.setOnClickListenerWithCheckBox(false);
			ViewHelper.setListViewBackGroundWithoutPress(view, view.findViewById(R.id.layoutContent), 
					peopleList.size(),
					position);
		}
		
		return view;
	}

}
