/*
 * Builds the About screen: app version, a privacy policy link, an update button and a channel
 * label that is hidden at first. Tapping the icon reads the distribution channel from manifest
 * meta-data and shows it if it is set. Tapping update shows a waiting dialog and asks the server
 * for version info; the shared handler stores the reply in the UpdateChecker, refreshes the labels
 * while the fragment is attached, and hides the dialog. setVersionDialog creates the UpdateChecker
 * lazily with that same handler. loadDataOnCreate reads updateChecker, so initActivityBaseView
 * must run first to create it.
 */
package com.seltanex.soltefen.MyInfo;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.UpdateChecker;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

public class AboutFragment extends FragmentBase implements View.OnClickListener{
    /**
     * Update positions passed to UpdateChecker.setNewVersion; this screen uses
     * UPDATE_POSITION_ABOUT.
     */
    public static final int UPDATE_POSITION_HOME=0;//首页
    public static final int UPDATE_POSITION_ABOUT=1;//关于
	
	private ImageView logoIV;
	private TextView versionTV;
    private TextView newVersionTV;
	private TextView privacyPolicyTV;
	private TextView checkVersionBtn;
	private TextView cannelTV;
    private UpdateChecker updateChecker;
    /**
     * Receives the update check result for both the update button and the UpdateChecker, which is
     * built with this handler.
     */
    private DataCallback<VersionInfo> handler=new DataCallback<VersionInfo>() {

        @Override
        public void dataLoadSuccess(VersionInfo object, Object... objects) {
            updateChecker.updateNewVersion(object);
            updateChecker.setNewVersion(UPDATE_POSITION_ABOUT);
            // The labels are refreshed only while the fragment is attached, since setVersionDialog
            // needs the activity.
            if(getActivity()!=null){
                setVersionDialog();
            }
            // The waiting dialog is closed on both success and failure.
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... objects) {
            hideProgressDialog();
        }
    };

	@Override
	protected void initActivityBaseView() {
		cannelTV = findTextViewById(R.id.about_cannel);
		versionTV = findTextViewById(R.id.tvVersion);
        newVersionTV=findTextViewById(R.id.tvNewVersion);
        // The view stays visible, but its text is set only when setVersionDialog finds a newer
        // version.
        newVersionTV.setVisibility(View.VISIBLE);
		privacyPolicyTV = findTextViewById(R.id.tvPrivacyPolicy);
		// Lets links inside the privacy text respond to taps.
		privacyPolicyTV.setMovementMethod(LinkMovementMethod.getInstance());
		privacyPolicyTV.setOnClickListener(this);
		checkVersionBtn = findTextViewById(R.id.btnUpdate, this);
		findImageViewById(R.id.imgIcon, this);
		logoIV = findImageViewById(R.id.imgLogo, this);
        setVersionDialog();
	}
	
	@Override
	protected void loadDataOnCreate() {
		// Uses updateChecker, which must already exist from setVersionDialog; otherwise this
		// throws.
		versionTV.setText(Global.getString(R.string.label_aboutus_version, updateChecker.getVersionName()));
		privacyPolicyTV.setText(R.string.privacy_policy);
	}

	private void loadCannel(){
		try {
			// Any lookup failure is caught and printed, and the channel label stays hidden.
			ApplicationInfo appInfo = SolteFenApplication.getInstance().getPackageManager().getApplicationInfo(SolteFenApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo != null && appInfo.metaData != null){
				String channel = appInfo.metaData.getString("UMENG_CHANNEL");
				// The channel is shown only when it is non-empty and differs from that fixed
				// string.
				if(!TextUtils.isEmpty(channel) && !"UMENG_CHANNEL_VALUE".equals(channel)){
					cannelTV.setText(channel);
					cannelTV.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the logo does nothing.
		case R.id.imgLogo:
			break;
		case R.id.imgIcon:
			loadCannel();
			break;
		case R.id.btnUpdate:
            // The dialog cannot be cancelled while the request runs; the handler hides it when a
            // reply or failure arrives.
            mActivity.showWaitingUncancelDialog();
            NormalServerFactory.availableUpdateVersion(handler);
			break;
		case R.id.tvPrivacyPolicy:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// Opens the privacy page with a standard VIEW intent; if no app can handle it,
			// startActivity throws.
			Uri content_url = Uri.parse("http://app.example/privacy");
			intent.setData(content_url);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


    private void setVersionDialog() {
        // Created on first call from the current activity; later calls reuse it.
        if (updateChecker == null) {
            updateChecker = new UpdateChecker(getActivity(),handler,false);
        }
        // When a newer version is known, shows its name and changes the button to an update
        // action; otherwise the button offers a check.
        if(updateChecker.updateVersion()) {
            newVersionTV.setText(Global.getString(R.string.label_aboutus_new, updateChecker.getNewVersionName()));
            checkVersionBtn.setText(Global.getString(R.string.btn_update));
        } else {
            checkVersionBtn.setText(Global.getString(R.string.btn_check_update));
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.about;
    }
}
