/*
 * Base list adapter that counts checked boxes through a shared change listener, limits the count
 * to 40, and forwards accepted changes to a listener from the activity.
 */
package com.seltanex.soltefen.adapters;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;

import java.util.List;

public abstract class CommonCheckBoxAdapter<T> extends CommonAdapter<T> {
	
	protected int checkedCount = 0;
	protected OnCheckedChangeListener mOnCheckedChangeListenerInActivity;
	protected OnCheckedChangeListener mOnCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			// Each check adds one and each uncheck subtracts one, so the count relies on every
			// change passing through here exactly once.
			if(isChecked) {//选中时总数+
				checkedCount ++;
			}else {
				checkedCount --;
			}
			
			if(isChecked) {
				// For example, with 40 already checked, a new check makes the count 41. The box is
				// then unchecked and the activity is not told. If this listener is attached to
				// that button, the uncheck re-enters it and brings the count back to 40.
				if(checkedCount > 40) {
					buttonView.setChecked(false);
					return;
				}
			}
				
			if(mOnCheckedChangeListenerInActivity != null)
				mOnCheckedChangeListenerInActivity.onCheckedChanged(buttonView, isChecked);
			
			notifyDataSetChanged();
		}
	};

	public CommonCheckBoxAdapter(ActivityFlurry context, List<T> peopleList, OnCheckedChangeListener onCheckedChangeListener) {
		super(context, peopleList);
		
		mOnCheckedChangeListenerInActivity = onCheckedChangeListener;
	}
	
	public int getCheckedCount() {
		return checkedCount;
	}
	
	public void setCheckedCount(int checked) {
		checkedCount = checked;
	}
	
	public void setCheckedCountMinusOne() {
		checkedCount --;
		
	}
}
