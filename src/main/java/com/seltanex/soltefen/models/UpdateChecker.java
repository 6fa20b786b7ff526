/*
 * Compares the app's fixed version code with a newer one cached in shared preferences, then shows
 * an update dialog or a no-update dialog. The constructor loads the cached values and the current
 * version, then optionally asks the server, handing it the caller's callback. updateNewVersion is
 * the only method that replaces the cached values in memory, so setNewVersion sees a server answer
 * only after that call. startToUpdateNewVersion opens an app store or a download web page.
 */
package com.seltanex.soltefen.models;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogNewVersion;
import com.seltanex.soltefen.widgets.UpdateAboutNoNewDialog;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.soltefen.thcommon.SharedPreferenceProvider;

public class UpdateChecker extends BaseUIHelper<Context>{
    //当前版本号
    private int mVersionCode = 0;
    private String mVersionName;
    //新版本的版本号
    private int mNewVersionCode = -1;

    /**
     * Kept in KB: showNoticeDialog multiplies it by 1024, so 2048 is passed to formatFileSize as
     * 2,097,152 bytes.
     */
    private int mNewVersionSize = -1;
    //新版本名字
    private String mNewVersionName;
    private String mNewVersionLog;

    private UpdateAboutNoNewDialog updateAboutNoNewDialog;
    public UpdateChecker(Context ui, DataCallback<VersionInfo> callback, boolean checkVersionCode) {
        super(ui);
        // Loads cached and current versions before any server request, so updateVersion works at
        // once on saved data.
        getVersion();
        // 需要时向服务器检查新版本
        if ( checkVersionCode ) {
            NormalServerFactory.availableUpdateVersion(callback);
        }
    }
    public UpdateChecker(Context ui, DataCallback<VersionInfo> callback) {
        // Same as the three-argument constructor, with the server check always on.
        this(ui, callback, true);
    }

    /**
     * Shows the update dialog when a newer version is known. Otherwise it shows the no-update
     * dialog only when type is 1; any other type stays silent. Nothing happens without a UI.
     */
    public void setNewVersion(int type) {
        if(getUI() == null)
            return;

        if (updateVersion() ) {
            showNoticeDialog();
        } else if (type == 1) {
            showNoticeDialogNoNew();
        }
    }

    public boolean updateVersion() {
        // Strictly greater: a stored code of 281 against 280 offers an update, while 280 or the
        // default 0 does not.
        return mNewVersionCode > mVersionCode;
    }

    /**
     * 读取已保存的新版本信息和当前版本信息
     * @return 总是 true
     */
    private boolean getVersion() {
        initNewVersionCode();
        initNewVersionName();
        initNewVersionSize();
        initNewVersionLog();

        mVersionCode = getAppVersionCode();
        mVersionName = getAppVersionName();
        return true;
    }

    public void showNoticeDialog(){
        if(getUI() == null)
            return;

        // A new dialog is built on each call; its click opens the store using the current UI
        // context.
        DialogNewVersion dialogNewVersion = new DialogNewVersion();
        dialogNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateChecker.startToUpdateNewVersion(getUI());
            }
        });
        dialogNewVersion.setVersion(mNewVersionName);
        dialogNewVersion.setSize(StringHelper.formatFileSize(mNewVersionSize*1024L));
        dialogNewVersion.setLog(mNewVersionLog);
        // Needs the UI to be a FragmentActivity, because the dialog is shown through its support
        // fragment manager.
        dialogNewVersion.show(((FragmentActivity)getUI()).getSupportFragmentManager());
    }

    public void showNoticeDialogNoNew(){
        // Built once and reused for later calls.
        if (updateAboutNoNewDialog == null) {
            updateAboutNoNewDialog = new UpdateAboutNoNewDialog(getUI(), R.style.theme_dialog_transparent2);
        }
        updateAboutNoNewDialog.show();
    }

    private void initNewVersionCode() {
        // Defaults to 0 when nothing has been saved, which is below the current code, so no update
        // is offered.
        mNewVersionCode = SharedPreferenceProvider.getInstance().getAppSP().getInt("new_version_code", 0);
    }

    private void initNewVersionSize() {
        // Defaults to 0 when nothing has been saved, so the -1 starting value is replaced as soon
        // as the constructor runs.
        mNewVersionSize = SharedPreferenceProvider.getInstance().getAppSP().getInt("new_version_size", 0);
    }

    private void initNewVersionName() {
        mNewVersionName = SharedPreferenceProvider.getInstance().getAppSP().getString("new_version_name", null);
    }

    private void initNewVersionLog() {
        mNewVersionLog = SharedPreferenceProvider.getInstance().getAppSP().getString("new_version_log", null);
    }
    public String getNewVersionName() {
        return mNewVersionName;
    }

    /**
     * The new release's size in KB as the server gave it; -1 until it is known.
     */
    public int getNewVersionSize() {
        return mNewVersionSize;
    }

    public int getVersionCode(){

        return mVersionCode;
    }

    public String getVersionName(){

        return mVersionName;
    }

    /**
     * 更新内存中的新版本信息
     * @param versionInfo
     */
    public void updateNewVersion(VersionInfo versionInfo) {
        // A null argument is ignored; the values change only in memory, and nothing here writes
        // them back to shared preferences.
        if(versionInfo == null)
            return;

        mNewVersionName = versionInfo.version_name;
        mNewVersionCode = versionInfo.version_code;
        mNewVersionSize = versionInfo.release_size;
        mNewVersionLog = versionInfo.update_log;
    }

    @Override
    public void destory() {

    }

    /**
     * 启动应用商店的APP下载页面
     */
    public static void startToUpdateNewVersion(Context activity){
        // Outside the mainland, it tries the store app first and falls back to the browser store
        // page when no activity can handle that intent. On the mainland, it opens the web server
        // URL joined with download.
        if (!Global.isMainland()) {
            try {
                activity.startActivity(Global.APP_STORE_HOLDER.getAppStoreIntent());
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(Global.APP_STORE_HOLDER.getAppStoreBrowserIntent());
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String data = StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false), "download");
            intent.setData(Uri.parse(data));
            activity.startActivity(intent);
        }
    }

    /**
     * 获取当前版本号
     * @return
     */
    public static int getAppVersionCode() {
        // Fixed value that updateVersion compares against the stored or server version code.
        return 280;
    }

    /**
     * 获取当前版本名称
     * @return
     */
    public static String getAppVersionName() {
        return "5.2.8.6";
    }
}
