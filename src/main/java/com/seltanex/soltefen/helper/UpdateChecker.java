/*
 * Compares the app's built-in version code with the latest version info from the server, then
 * shows an update dialog or opens a store page. The single-argument constructor starts the server
 * request right away and shows the new-version dialog when the result reports a newer version with
 * its dialog flag set. The three-argument constructor passes the response to the caller's callback
 * instead. setNewVersion reads the fields that updateNewVersion fills in, so updateNewVersion must
 * run first for a real comparison.
 */
package com.seltanex.soltefen.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.update.DialogNewVersion;
import com.seltanex.soltefen.widgets.UpdateAboutNoNewDialog;

public class UpdateChecker extends BaseUIHelper<Context> {
	public static final String TAG = "UpdateChecker";

	/**
	 * Stays -1 until updateNewVersion stores server data, so before then no comparison can find a
	 * newer version.
	 */
	private int		newVersionCode	= -1;
	private int		versionCode		= 0;
	/**
	 * Server flag copied by updateNewVersion; it is false by default, so no notice appears until
	 * the server enables it.
	 */
	private boolean showDialog;

	private UpdateAboutNoNewDialog updateAboutNoNewDialog;

	public UpdateChecker(Context context) {
		super(context);
		getVersion();
		NormalServerFactory.availableUpdateVersion(new THDataCallback<VersionInfo>() {

            @Override
            public void dataLoadSuccess(int type, VersionInfo data) {
                updateNewVersion(data);
                // A higher version code alone is not enough, because the server's dialog flag must
                // also be true.
                if (updateVersion()) {
                    showNoticeDialog();
                }
            }

            @Override
            public void dataLoadFail(int type, ServerError error) {
                Log.d(TAG, "dataLoadFail: code=" + type + ", error=" + error);
            }
        });
	}

	public UpdateChecker(Context context, THDataCallback<VersionInfo> callback, boolean checkVersion) {
		super(context);
		getVersion();
		if(checkVersion){
			NormalServerFactory.availableUpdateVersion(callback);
		}
	}

	/**
	 * An isManual value of 1 tells the user that nothing newer exists when no update is pending;
	 * any other value stays silent. Returns early if the UI reference is gone.
	 */
	public void setNewVersion(int isManual) {
		if(getUI() == null)return;
		if (updateVersion()) {
			showNoticeDialog();
		} else {
			if(isManual == 1){
				showNoticeDialogNoNew();
			}
		}
	}

	/**
	 * Example: a local 704 with server 705 and dialog true returns true, while a server code of
	 * 704 returns false.
	 */
	public boolean updateVersion() {
		return (newVersionCode > versionCode && showDialog);
	}

	private boolean getVersion() {
		versionCode = getAppVersionCode();
		return true;
	}

	public void showNoticeDialog() {
		if (getUI()==null)	return;
		// Casts the held context, so the UI must be a FragmentActivity at this point.
		new DialogNewVersion().show(((FragmentActivity)getUI()).getSupportFragmentManager());
	}

	public void showNoticeDialogNoNew()
	{
		// Built once and reused on later manual checks.
		if (updateAboutNoNewDialog == null)
		{
			updateAboutNoNewDialog = new UpdateAboutNoNewDialog(getUI(), R.style.theme_dialog_transparent2);
		}

		updateAboutNoNewDialog.show();
	}

	public void updateNewVersion(VersionInfo versionInfo)
	{
		// A null response keeps the previous values, so an earlier result stays in effect.
		if (versionInfo==null)	return;
		newVersionCode	= versionInfo.version_code;
		showDialog		= versionInfo.dialog;
	}

	public static void startToUpdateNewVersion(Context context) {
		// Mainland builds open the market details page; other builds use the configured store
		// intent and fall back to its browser intent when no app can handle the store intent.
		if(Global.isMainland()){
			launchAppDetail(context, DeviceUtils.getPackageName(), "");
		}else{
			try {
				context.startActivity(Global.APP_STORE_HOLDER.getAppStoreIntent());
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(Global.APP_STORE_HOLDER.getAppStoreBrowserIntent());
			}
		}
	}

	private static void launchAppDetail(Context context, String packageName,
								String marketPackage) {
		try {
			if (TextUtils.isEmpty(packageName))
				return;
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// An empty marketPackage leaves the intent without a package, so the system chooses
			// the handler.
			if (!TextUtils.isEmpty(marketPackage))
				intent.setPackage(marketPackage);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// If the market intent fails, for example when no market app is installed, the web
			// server's download page opens instead.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false), "download")));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

    /**
     * Fixed values that are not read from the package; getVersion stores 704 as the local code for
     * comparisons.
     */
    public static int getAppVersionCode() {
        return 704;
    }

    public static String getAppVersionName(){
        return "7.4.0.4";
    }

    @Override
    public void destory() {

    }
}
