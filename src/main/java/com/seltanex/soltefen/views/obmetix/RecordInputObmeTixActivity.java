/*
 * Hosts RecordMessageFragment for the shared GlobalData.gTCGroupModel. onCreate checks that the
 * "tag" extra names that group; if not, it shows a failure toast and finishes. Otherwise it
 * attaches the fragment, adding it only if absent, and hands it the group. Back presses go to the
 * fragment while it shows its upload view.
 */
package com.seltanex.soltefen.views.obmetix;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.server.model.ObmeTixGroupsModel;
import com.seltanex.soltefen.views.impl.activity.ActivityFragmentFlurry;

public class RecordInputObmeTixActivity extends ActivityFragmentFlurry {
	
	private boolean isFromBirthdayThemePage = false;
	
	private ObmeTixGroupsModel tcGroup;
	
	private RecordMessageFragment mRecordMsgFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.record_input_tc_activity);
		
		Global.initialize(this);
		
		if(BirthdayObmeTixTheme.class.getName().equals(getIntent().getStringExtra("who"))) {
			isFromBirthdayThemePage = true;
		}
		
		boolean flag = initView();
		if(flag) {
			initData();
		}else {
			this.finish();
		}
	}
	
	/**
	 * Returns true only when "tag" is non-null and equals the shared group's id; a missing global
	 * group counts as a failure.
	 */
	private boolean initView() {
		boolean flag = false;
		String tcGroupId = getIntent().getStringExtra("tag");
		tcGroup = GlobalData.gTCGroupModel;
        if(tcGroupId == null || tcGroup == null || !tcGroupId.equals(tcGroup.id)) {
        	ViewHelper.showToast(this, R.string.requestFail);
        }else {
        	flag = true;
        }
        return flag;
	}
	
	private void initData() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		
		// After recreation the fragment manager already holds the fragment, so a new one is added
		// only when none is found; either way it receives the group.
		mRecordMsgFragment = (RecordMessageFragment) manager.findFragmentById(R.id.record_input_tc_fragment);
		if(mRecordMsgFragment == null) {
			mRecordMsgFragment = new RecordMessageFragment();
			ft.add(R.id.record_input_tc_fragment, mRecordMsgFragment);
			ft.commit();
		}
		mRecordMsgFragment.setObmeTixGroup(tcGroup);
	}

	@Override
	public void onBackPressed() {
		// Lets the fragment handle back while isUploadView is set, instead of closing the
		// activity.
		if(mRecordMsgFragment == null || !mRecordMsgFragment.isUploadView) {
			super.onBackPressed();
		}else {
			mRecordMsgFragment.onBackPressed();
		}
	}
}
