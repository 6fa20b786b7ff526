package com.seltanex.soltefen.views.MyInfo;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.UpdateChecker;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.update.util.AppUpdateUtils;

import java.util.Calendar;

public class AboutFragment extends FragmentBase implements View.OnClickListener {

	private TextView cannelTV;
	private TextView versionTV;
	private TextView newVersionTV;
	private TextView checkVersionBtn;
	private TextView privacyPolicyTV;
	private TextView usePolicyTV;
	private TextView aboutUsRightTV;
	private ImageView logoIV;
	/**
	 * Created on the first call to setVersionDialog, which initViews makes before the update
	 * button can send a request, and reused afterwards.
	 */
	private UpdateChecker updateChecker;
    /**
     * Position codes passed to UpdateChecker.setNewVersion; this screen reports
     * UPDATE_POSITION_ABOUT.
     */
    public final static int UPDATE_POSITION_HOME = 0;
    public final static int UPDATE_POSITION_ABOUT = 1;

	@Override
	public void initViews()
	{
		cannelTV = findTextView(R.id.about_cannel);

		versionTV = findTextView(R.id.tvVersion);
		newVersionTV = findTextView(R.id.tvNewVersion);
		newVersionTV.setVisibility(View.VISIBLE);

		privacyPolicyTV = findTextView(R.id.tvPrivacyPolicy);
		// LinkMovementMethod lets spans in the text respond to touches, while the click listener
		// handles taps on the view as a whole.
		privacyPolicyTV.setMovementMethod(LinkMovementMethod.getInstance());
		privacyPolicyTV.setOnClickListener(this);

		usePolicyTV = findTextView(R.id.tvUsePolicy);
		usePolicyTV.setMovementMethod(LinkMovementMethod.getInstance());
		usePolicyTV.setOnClickListener(this);

		checkVersionBtn = findTextViewWithClick(R.id.btnUpdate, this);

		getView().findViewById(R.id.imgIcon).setOnClickListener(this);

		logoIV = (ImageView) getView().findViewById(R.id.imgLogo);
		logoIV.setOnClickListener(this);

		aboutUsRightTV = findTextView(R.id.tv_about_us_right);
		aboutUsRightTV.setText(Global.getString(R.string.label_aboutus_right,Calendar.getInstance().get(Calendar.YEAR)));

		setVersionDialog();
	}

	private boolean openWebLink(View v){
		Intent intent = new Intent(getActivity(), WebSafeBaseActivity.class);
		intent.putExtra("url","http://www.w3school.com.cn/tiy/t.asp?f=html_links");
		intent.putExtra("action", true);
		intent.putExtra("title", true);
		startActivity(intent);

		return false;
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle data) {}

	@Override
	protected void loadDataOnCreate()
	{
		versionTV.setText(Global.getString(R.string.label_aboutus_version, AppUpdateUtils.getVersionName(getContext())));
		privacyPolicyTV.setText(R.string.privacy_policy);
	}

	/**
	 * Reads the channel name from the manifest meta-data and shows it with " acc" or " unacc"
	 * appended, depending on UploadTokenFile.hasSTSToken(). It is skipped when empty or equal to
	 * the literal it is compared with; a channel "store" with a token shows "store acc". Any
	 * exception while reading is printed and the view is left unchanged.
	 */
	private void loadCannel()
	{
		try {
			ApplicationInfo appInfo = SolteFenApplication.getInstance().getPackageManager().getApplicationInfo(SolteFenApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo != null && appInfo.metaData != null)
			{
				String cannel = appInfo.metaData.getString("UMENG_CHANNEL");
				if(!TextUtils.isEmpty(cannel) && !"UMENG_CHANNEL_VALUE".equals(cannel))
				{
					cannel += " ";
					if(UploadTokenFile.hasSTSToken())
					{
						cannel += "acc";
					}else{
						cannel += "unacc";
					}
					cannelTV.setText(cannel);
					cannelTV.setVisibility(View.VISIBLE);
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnUpdate://检查更新
				// On the Google channel the button does nothing, so no waiting dialog is opened
				// that would need closing.
				if(!DeviceUtils.isGoogleChannel()) {
					showWaitingDialog();
					// The reply goes to handler, and both of its callbacks call hideProgress.
					NormalServerFactory.availableUpdateVersion(handler);
				}
				break;
			case R.id.imgIcon:
				loadCannel();
				break;
			case R.id.imgLogo:

				break;
			case R.id.tvPrivacyPolicy:
				// Builds <web server base>/<R.string.url_add>/privacy and opens it through
				// SwitchToUriHelper with the main_webview target; the terms link below differs
				// only in its last segment.
				SwitchToUriHelper.switchTo(v.getContext(), THNetworkHelper.getWebServerUrl(false) + "/" + StringHelper.getString4Res(R.string.url_add) + "/privacy", "main_webview");
				break;
			case R.id.tvUsePolicy:
				SwitchToUriHelper.switchTo(v.getContext(), THNetworkHelper.getWebServerUrl(false) +"/"+ StringHelper.getString4Res(R.string.url_add)  + "/terms", "main_webview");
				break;
		}
	}

	private void setVersionDialog(){
		if(updateChecker== null){
			updateChecker = new UpdateChecker(getActivity(),handler,false);
		}
		// updateVersion() decides whether the checker holds a newer version; if not, the button
		// falls back to its plain check-update label.
		if(updateChecker.updateVersion()){
			updateChecker.showNoticeDialog();
		}else{
			checkVersionBtn.setText(Global.getString(R.string.btn_check_update));
		}
	}

	private final THDataCallback<VersionInfo> handler = new THDataCallback<VersionInfo>() {

		@Override
		public void dataLoadSuccess(int flag, VersionInfo vi) {
			// The checker is updated before the activity check, so its state is kept even if the
			// fragment has detached; only the UI refresh is skipped then.
			updateChecker.updateNewVersion(vi);
			updateChecker.setNewVersion(UPDATE_POSITION_ABOUT);
			if (getActivity() != null){
				setVersionDialog();
			}
			hideProgress();
		}
		@Override
		public void dataLoadFail(int flag, ServerError error) {
			hideProgress();
		}

	};

	@Override
	public int getLayoutId() {
		return R.layout.about;
	}

}
