/*
 * A HomeActivity that clears the moment list's fling flag once more before running HomeActivity's
 * restart.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;

import com.seltanex.soltefen.adapters.MomentListAdapter;

public class HomeBuddyActivity extends HomeActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void onRestart() {
		MomentListAdapter.setFlingFlag(false);
        super.onRestart();
    }
}
