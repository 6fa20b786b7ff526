/*
 * Lists the pending parents of one Baby with a SimpleParentsManageFrame per entry. Entries without
 * an email form a first block of getFbInviteCount() rows, and entries with an email form a second
 * block. The background helper is given each block's own size and the row index within that block.
 */
package com.seltanex.soltefen.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleParentsManageFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleModel;
import com.seltanex.soltefen.models.PeopleParentsModel;
import com.seltanex.soltefen.views.ManageParentActivity;

import java.util.List;

public class ManageParentsPendingAdapter extends CommonAdapter<PeopleModel> {

	private ManageParentActivity mManageParentActivity;
	private View.OnClickListener messageListener;
	/**
	 * Passed to every row's frame along with the row's model and position.
	 */
	private Baby baby;
	
	public ManageParentsPendingAdapter(Baby baby, ManageParentActivity context,
			List<PeopleModel> parentsList, View.OnClickListener messageListener) {
		super(context, parentsList);
		this.baby = baby;
		mManageParentActivity = context;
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
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new PeopleParentsModel wraps the list entry on each call, and the frame is rebound
		// below either way.
		PeopleParentsModel peopleParentsModel = new PeopleParentsModel(peopleList.get(position));
		
		SimpleParentsManageFrame spmf;
		
		if(convertView == null)
		{
			spmf = new SimpleParentsManageFrame(mContext, null);
			convertView = spmf;
			convertView.setTag(spmf);
		}
		else
		{
			spmf = (SimpleParentsManageFrame)convertView.getTag();
		}
		
		spmf.setParentsFrame(mContext.getClassName(), baby, peopleParentsModel, position, messageListener);
		// Assumes the email-less entries occupy the first getFbInviteCount() positions. Example:
		// with 10 entries and a count of 3, a row with an email at position 5 is drawn as index 2
		// of a block of 7.
		if(TextUtils.isEmpty(peopleParentsModel.getEmail()))
			ViewHelper.setListViewBackGroundWithoutPress(convertView, convertView.findViewById(R.id.layoutContent), 
					mManageParentActivity.getFbInviteCount(), position, 8, 0);
		else
			ViewHelper.setListViewBackGroundWithoutPress(convertView, convertView.findViewById(R.id.layoutContent), 
					peopleList.size() - mManageParentActivity.getFbInviteCount(), position - mManageParentActivity.getFbInviteCount(), 8, 8);
			
		return convertView;
	}

}
