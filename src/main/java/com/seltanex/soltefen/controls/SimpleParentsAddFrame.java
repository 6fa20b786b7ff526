/*
 * Parent row for the guide screen, with two modes chosen by isAddedList. For the candidate list it
 * hides the relationship label and binds checkbox selection through setPeopleFBFrame. For the
 * added list it shows the localized relationship only when the model has one and skips the
 * checkbox binding. Both modes then fill the details and disable parents already added.
 */
package com.seltanex.soltefen.controls;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommonCheckBoxWithNavGroupAdapter;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.PeopleParentsModel;
import com.seltanex.soltefen.views.GuideParentsActivity;

public class SimpleParentsAddFrame extends SimplePeopleFBFrame {
	private TextView tvRelationship;
	private SimpleParentsAddControl parentsInfo;
	private PeopleParentsModel peopleParentsModel;
	private GuideParentsActivity mActivity;
	private boolean isAddedList;
	
	/**
	 * Takes the GuideParentsActivity itself because init keeps it, and each bind reads its
	 * getClassName.
	 */
	public SimpleParentsAddFrame(GuideParentsActivity pActivity, AttributeSet attrs) {
		super(pActivity, attrs);
		init(pActivity);
	}

	private void init(GuideParentsActivity pActivity) {
		this.mActivity = pActivity;
		parentsInfo = (SimpleParentsAddControl)findViewById(R.id.parentsInfo);
		peopleInfo = parentsInfo;
		tvRelationship = (TextView) findViewById(R.id.tvRelationship);
	}
	
	/**
	 * The detail line shows the given text, and a null or empty value hides it.
	 */
	@Override
	protected void setPeopleAdded(String addyma) {
		parentsInfo.setSimplePeopleDetailInfo(addyma);
		
		if(TextUtils.isEmpty(addyma))
			parentsInfo.setSimplePeopleDetailInfoVisible(View.GONE);
		else
			parentsInfo.setSimplePeopleDetailInfoVisible(View.VISIBLE);
	}

	public void setParentsFrame(CommonCheckBoxWithNavGroupAdapter pAdapter, PeopleParentsModel pPeopleParentsModel, boolean isAddedList) {
		this.isAddedList = isAddedList;
		if (!isAddedList) {
			tvRelationship.setVisibility(View.GONE);
			super.setPeopleFBFrame(pAdapter, mActivity.getClassName(), pPeopleParentsModel);
		} else {
			// Example: relative "" hides the label, while a non-empty relative shows the text from
			// StringHelper.getRelationshipVisibleByLocaleValue.
			if (!TextUtils.isEmpty(pPeopleParentsModel.getRelative())) {
				tvRelationship.setText(StringHelper.getRelationshipVisibleByLocaleValue(pPeopleParentsModel));
				tvRelationship.setVisibility(View.VISIBLE);
			} else {
				tvRelationship.setVisibility(View.GONE);
			}
		}
		parentsInfo.setSimpleParentsInfo(mActivity.getClassName(), pPeopleParentsModel);
		peopleParentsModel = pPeopleParentsModel;
		// A parent already added gets setEnabled(false); others get true.
		setEnabled(pPeopleParentsModel.isAdded() ? false : true);
	}

	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_parents_add_frame);
	}
}
