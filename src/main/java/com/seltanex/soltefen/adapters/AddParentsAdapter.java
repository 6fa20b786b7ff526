/*
 * Builds the rows of a letter-grouped check-box list of people for GuideParentsActivity. Each
 * PeopleModel is wrapped in a PeopleParentsModel and drawn by a reused SimpleParentsAddFrame.
 * Every row is checkable and reports to the activity's check listener.
 */
package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleParentsAddFrame;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleModel;
import com.seltanex.soltefen.models.PeopleParentsModel;
import com.seltanex.soltefen.views.GuideParentsActivity;

import java.util.List;

public class AddParentsAdapter extends CommonCheckBoxWithNavGroupAdapter {

	/**
	 * Holds the same object given to the base constructor, but typed as GuideParentsActivity. New
	 * SimpleParentsAddFrame instances are built with it instead of with the base's mContext.
	 */
	private GuideParentsActivity mActivity;
	
	public AddParentsAdapter(GuideParentsActivity context, List<PeopleModel> peopleList,
			CompoundButton.OnCheckedChangeListener mOnCheckedChangeListenerInActivity) {
		super(context, peopleList, mOnCheckedChangeListenerInActivity);
		mActivity = context;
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
		PeopleParentsModel peopleParentsModel = new PeopleParentsModel(item);
		
		SimpleParentsAddFrame spaf;
		
		// A convertView is recycled only when its tag is a SimpleParentsAddFrame. Otherwise a new
		// frame is created and tagged with itself.
		if(convertView == null || !(convertView.getTag() instanceof SimpleParentsAddFrame))
		{
			spaf = new SimpleParentsAddFrame(mActivity, null);
			convertView = spaf;
			convertView.setTag(spaf);
		}
		else
		{
			spaf = (SimpleParentsAddFrame)convertView.getTag();
		}
		
		view = convertView;
		// The frame is rebound on each call with the constant false as its third argument,
		// whichever row is being drawn.
		spaf.setParentsFrame(this, peopleParentsModel, false);
		spaf.setOnClickListenerWithCheckBox(true);
		spaf.setOnCheckedChangeListenerDefine(mOnCheckedChangeListener);
		ViewHelper.setNavListViewBackGroundWithoutPress(view,
				view.findViewById(R.id.layoutContent), peopleList.size(), getCount(),
				position, 0, 0);
		
		return view;
	}

}
