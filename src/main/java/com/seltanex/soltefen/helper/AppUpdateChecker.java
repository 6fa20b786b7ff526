/*
 * Checks whether a newer app version exists and reacts to it. The one-argument constructor
 * requests version data from the server and stores the download URL, latest version code and the
 * server's dialog flag. It then shows an update dialog and posts a NewVersionTipEvent as those
 * fields allow. On the Play channel it also asks the Play Core update manager and posts the same
 * event when an immediate update is available, so the event can be posted twice. The static store
 * helpers open the app store page, falling back to the web download page when starting the store
 * fails, while the other constructor only forwards the server response to the caller's callback.
 */
package com.seltanex.soltefen.helper;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.pig2019.timeline.event.NewVersionTipEvent;

import dialog.ToastHelper;
import eventbus.EventDispatcher;
import app.network.ServerCallback;
import app.network.ServerConfig;
import app.support.SoftDataHolder;
import app.update.UpdateDialog;

public class AppUpdateChecker extends SoftDataHolder {
    /**
     * Stays -1 until version data arrives, so hasNewerVersion and shouldShowUpdateDialog are false
     * before then or after a failed request.
     */
    public int latestVersionCode = -1;
    /**
     * Fixed value compared with latestVersionCode; e.g. a server version_code of 8524 counts as
     * newer, 8523 does not.
     */
    public int currentVersionCode = 8523;
    public boolean showDialog;
    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Set after each successful load from whether downloadUrl is empty; when the server returns
     * null data it reflects the earlier downloadUrl.
     */
    public boolean noDownloadUrl = false;

    /**
     * Only starts the request when requestVersion is true and callback is non-null; the response
     * goes to callback alone, and this constructor never fills the fields itself.
     */
    public AppUpdateChecker(Context context, ServerCallback<VersionInfo> callback, boolean requestVersion) {
        super(context);
        if (requestVersion && callback != null) {
            ServerApi.getDefaultCall(callback);
        }
    }

    public AppUpdateChecker(Context context) {
        super(context);

        // The request is asynchronous; the fields are filled only in onVersionLoaded, after the
        // constructor has returned.
        ServerApi.getDefaultCall(new ServerCallback<VersionInfo>() {
            @Override
            public void onSuccess(int requestCode, VersionInfo returnData) {
                onVersionLoaded(requestCode, returnData);
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                // A failed request is only logged; no dialog or event follows and the fields keep
                // their defaults.
                Log.d("UpdateChecker", "dataLoadFail: code=" + requestCode + ", error=" + error);
            }

            private void onVersionLoaded(int requestCode, VersionInfo returnData) {
                // Fields must be filled before the checks below, which read them.
                applyVersionInfo(returnData);
                noDownloadUrl = TextUtils.isEmpty(downloadUrl);

                if (shouldShowUpdateDialog()) {
                    AppUpdateChecker.this.showUpdateDialog();
                }

                // Independent of the dialog check: the event is posted for any newer version, even
                // when the server asks for no dialog or gives no download URL.
                if (hasNewerVersion()) {
                    EventDispatcher.getDefault().post(new NewVersionTipEvent());
                }
            }
        });

        if (DensityUtils.isGooglePlayChannel()) {
            // 启动后做一次更新检查，用来通知用户有更新，不用来启动更新
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
            // Only a success listener is attached, so a failed Play query produces no event and no
            // error.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                showNewVersionTipIfAvailable(appUpdateInfo);
            });
        }
    }

    /**
     * Posts the tip only when an update is available and the immediate flow is allowed for it;
     * other states, such as an update already in progress, post nothing.
     */
    public static void showNewVersionTipIfAvailable(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
            EventDispatcher.getDefault().post(new NewVersionTipEvent());
        }
    }

    public static void openDefaultAppStore(Context context) {
        openAppStore(context, DensityUtils.getPackageName2());
    }

    public static void openAppStore(Context context, String app_package_name) {
        try {
            // An empty package name does nothing; on the Play channel the name is used only for
            // this check, as the market intents come from Global.MarketHelper.
            if (TextUtils.isEmpty(app_package_name)) return;
            if (DensityUtils.isGooglePlayChannel()) {
                Intent intent = Global.MarketHelper.createMarketIntentForStore();
                if (Global.MarketHelper.canResolveIntent(context, intent)) {
                    context.startActivity(intent);
                } else {
                    // When no app can handle the store intent, the user is told so and the generic
                    // market intent is started instead.
                    ToastHelper.showToastRes(R.string.app_store_not_found);
                    context.startActivity(Global.MarketHelper.createMarketIntent());
                }
            } else {
                Uri uri = Uri.parse("market://details?id=" + app_package_name);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure above, such as ActivityNotFoundException when nothing handles the market
            // link, falls back to the web download page; joinPath builds it from the web URL and
            // "download" without a double slash when the URL ends in one.
            e.printStackTrace();
            Intent intent = new Intent (Intent.ACTION_VIEW);
            intent.setData(Uri.parse(StringFormatUtils.joinPath(ServerConfig.getWebUrl(false), "download")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void showUpdateDialog() {
        // getData() must hold a FragmentActivity, since its fragment manager hosts the dialog; any
        // other type makes the cast throw ClassCastException, and null means there is nothing to
        // show on.
        if (getData() == null)
            return;

        new UpdateDialog().showDialog(((FragmentActivity) getData()).getSupportFragmentManager());
    }

    public void applyVersionInfo(VersionInfo returnData) {
        // Null data leaves all fields as they were.
        if (returnData == null)
            return;

        downloadUrl = returnData.download_url;
        latestVersionCode = returnData.version_code;
        showDialog = returnData.dialog;
    }

    public boolean hasNewerVersion() {
        return latestVersionCode > currentVersionCode;
    }

    /**
     * E.g. latest 8600 with dialog true but an empty URL gives false here, though hasNewerVersion
     * is true.
     */
    public boolean shouldShowUpdateDialog() {
        return latestVersionCode > currentVersionCode // 有版本更新
                && showDialog // 且当前版本可以显示提示
                && !TextUtils.isEmpty(downloadUrl); // 更新下载地址不为空
    }
}
