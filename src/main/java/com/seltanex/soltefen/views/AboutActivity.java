/*
 * Shows the app version and a privacy-policy link, plus an update section unless
 * ViewHelper.isMotherLand() is true. In that section, a button asks UpdateChecker for the latest
 * version while a progress dialog is showing. The result comes back on handler as a what 0 message
 * carrying a JSONObject. It hides the dialog, records the version for the about screen, and, if
 * UpdateChecker reports an update, writes the new version name and size into tvNewVersion.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.UpdateChecker;

import org.json.JSONObject;

public class AboutActivity extends ActivityFlurry {
	private UpdateChecker updateChecker;

	public static final int UPDATE_POSITION_HOME = 0;
	public static final int UPDATE_POSITION_ABOUT = 1;

	/**
	 * Only a what 0 message whose obj is a JSONObject is treated as an update-check result; any
	 * other message goes straight to the default handling.
	 */
	private Handler	handler	= new Handler() {
		public void handleMessage(Message msg){
			if (msg.what == 0 && msg.obj instanceof JSONObject)
			{
				hideProgressDialog();
				updateChecker.setNewVersion((JSONObject)msg.obj, UPDATE_POSITION_ABOUT);
				if(updateChecker.updateVersion()) {
					TextView tvNew = (TextView)findViewById(R.id.tvNewVersion);
					tvNew.setText(Global.getString(R.string.label_aboutus_new, updateChecker.getNewVersionName(), String.valueOf(updateChecker.getNewVersionSize())));
				}
				
			}
			super.handleMessage(msg);
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		this.setActivityHeaderLabel(Global.getString(R.string.more_about));
		Global.initialize(this);
		// The checker is built before the version label is filled, because the label text comes
		// from its getVersionName().
		updateChecker = new UpdateChecker(this, handler, false);
		
		TextView tvVersion = (TextView)findViewById(R.id.tvVersion);
		tvVersion.setText(Global.getString(R.string.label_aboutus_version, updateChecker.getVersionName()));
		
		if(!ViewHelper.isMotherLand()) {
			Button btnUpdate = (Button)findViewById(R.id.btnUpdate);
			btnUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showProgressDialog(Global.getString(R.string.dlg_loading), true);
					updateChecker.availableUpdateVersion(handler);					
				}			
			});
			
			// Fills in a newer version already known to the checker at startup, so the label can
			// show it before the button is pressed.
			if(updateChecker.updateVersion()) {
				TextView tvNew = (TextView)findViewById(R.id.tvNewVersion);
				tvNew.setText(Global.getString(R.string.label_aboutus_new, updateChecker.getNewVersionName(), String.valueOf(updateChecker.getNewVersionSize())));
			}
			
			findViewById(R.id.tvNewVersion).setVisibility(View.VISIBLE);
			findViewById(R.id.btnUpdate).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tvNewVersion).setVisibility(View.GONE);
			findViewById(R.id.btnUpdate).setVisibility(View.GONE);
		}
		
		TextView tvPrivacyPolicy = (TextView)findViewById(R.id.tvPrivacyPolicy);
		tvPrivacyPolicy.setText(Html.fromHtml(Global.getString(R.string.label_aboutus_privacy_policy)));
		// LinkMovementMethod is needed for the links produced by Html.fromHtml to respond to taps
		// instead of being plain styled text.
		tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
