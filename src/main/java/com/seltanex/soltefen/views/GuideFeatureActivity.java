/*
 * Shows a one-page feature guide with a fade transition and no activity header; its Done button
 * opens the home screen and closes the guide.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;

public class GuideFeatureActivity extends ActivityFlurry{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_feature);
		
		Global.initialize(this);
		
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

		// Without an "id" extra the current baby's id is used.
		long id = getIntent().getLongExtra("id", Global.currentBaby.getId());
		Baby baby = Global.getBabyById(id);
		if(baby == null) {
			finish();
		}
		
		setActivityHeaderViewVisible(View.GONE);
		
		View btnDone = findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.startHome(GuideFeatureActivity.this);
				finish();
			}
		});
	}
}
