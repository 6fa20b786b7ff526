/*
 * Hosts a BigCircleSubListFragment for the category given by the "type" intent extra and sets the
 * matching title for values 1 to 7. Other values leave the title unchanged and pass the value on,
 * so the fragment treats them as its default list.
 */
package com.seltanex.soltefen.BigCircle;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.sns.SNSActivityFragmentFlurry;

public class BigCircleSubListActivity extends SNSActivityFragmentFlurry {
	
	private int contentType = 0;
	private BigCircleSubListFragment mainFragment;
	private TextView actionBarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bigcircle_sublist_activity);
		setPrimaryDarkColor(getResources().getColor(R.color.stateBar_defaultColor));

		actionBarTitle = (TextView)findViewById(R.id.sublistActivity_activityBarBack);
		
		contentType = getIntent().getIntExtra("type", 0);
		switch(contentType){
		case 1:
			actionBarTitle.setText(R.string.bigcircle_explore_popular);
			break;
		case 2:
			actionBarTitle.setText(R.string.bigcircle_explore_near_by);
			break;
		case 3:
			actionBarTitle.setText(R.string.bigcircle_activity);
			break;
		case 4:
			actionBarTitle.setText(R.string.bigcircle_explore_wear);
			break;
		case 5:
			actionBarTitle.setText(R.string.bigcircle_explore_use);
			break;
		case 6:
			actionBarTitle.setText(R.string.bigcircle_explore_eat);
			break;
		case 7:
			actionBarTitle.setText(R.string.bigcircle_explore_play);
			break;
		}
		
		if (findViewById(R.id.bigcircle_sublist_fragment) != null) {
	        // After recreation the fragment manager restores the existing fragment, and adding
	        // another would stack a duplicate.
	        if (savedInstanceState != null)
	            return;
	        mainFragment = new BigCircleSubListFragment();
	        // The type is set before commit so it is stored in the fragment's arguments and
	        // survives recreation.
	        mainFragment.setContentType(contentType);
	        getSupportFragmentManager().beginTransaction()
	                .add(R.id.bigcircle_sublist_fragment, mainFragment).commit();
	    }
	}
	
	/**
	 * Any view wired to this handler acts as the back button.
	 */
	public void onClick(View v){
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared data that the fragment reads for type 3, so it does not outlive this
		// screen.
		BigCircleDetailHelper.getInstance().setData(null);
	}
}
