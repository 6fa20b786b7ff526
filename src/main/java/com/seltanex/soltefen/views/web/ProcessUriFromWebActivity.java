/*
 * Entry activity for URIs opened from the web. Without an auth token it sends the user to
 * LoadingActivity; otherwise it passes the intent's data URI to SwitchToUriHelper. In both cases
 * it finishes itself at once.
 */
package com.seltanex.soltefen.views.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

public class ProcessUriFromWebActivity extends BoundActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.deal_invitation_code_beside_qrcode);
		if(TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
			Intent i = new Intent(this, LoadingActivity.class);
			// CLEAR_TOP reuses an existing LoadingActivity in the task and closes the activities
			// above it.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

		} else {
			SwitchToUriHelper.switchTo(this, getIntent().getData(), null);

			finish();
		}
	}
}
