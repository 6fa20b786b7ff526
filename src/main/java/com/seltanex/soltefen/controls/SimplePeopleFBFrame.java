/*
 * Base for checkbox rows whose selection lives in a CommonCheckBoxWithNavGroupAdapter. Binding
 * stores the adapter, checks the box when the adapter already holds the person's long ID, and tags
 * the box with the model. onCheckedChanged reads that tag to add or remove the ID, so selection is
 * kept by ID in the adapter rather than in the view.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommonCheckBoxWithNavGroupAdapter;
import com.seltanex.soltefen.models.PeopleModel;

import me.garvanor.foundation.helper.LogHelper;

public abstract class SimplePeopleFBFrame extends SimplePeopleFrame {
	private CommonCheckBoxWithNavGroupAdapter adapter;

	public SimplePeopleFBFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setPeopleFBFrame(CommonCheckBoxWithNavGroupAdapter pAdapter, String pClzName, PeopleModel pPeopleModel) {
		initContent();
		adapter = pAdapter;
		// The checked state comes from the adapter's selection set, not from the model.
		setChecked( adapter.isSelectedUser(pPeopleModel.getLongId()) );
		checkBox.setButtonDrawable(R.drawable.checkbox);
		checkBox.setTag(pPeopleModel);
	}

	@Override
	protected void onCheckedChanged(CompoundButton pCompoundButton, boolean pChecked) {
		// A box without a PeopleModel tag only logs and returns, leaving the adapter unchanged.
		if(pCompoundButton == null || pCompoundButton.getTag() == null || !(pCompoundButton.getTag() instanceof PeopleModel) ) {
			LogHelper.e("onCheckedChanged", "tag = "+pCompoundButton.getTag());
			return;
		}
		
		// Adapter errors are caught and logged, so the checkbox callback never throws.
		if(pChecked) {
			try {
				adapter.addSelectedUser(((PeopleModel)pCompoundButton.getTag()).getLongId());
			}
			catch (Exception e) {
				LogHelper.e("onCheckedChanged", e.getMessage());
			}
		}
		else {
			try {
				adapter.removeSelectedUser(((PeopleModel)pCompoundButton.getTag()).getLongId());
			}
			catch (Exception e) {
				LogHelper.e("onCheckedChanged", e.getMessage());
			}
		}
	}
}
