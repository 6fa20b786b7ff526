/*
 * Shows an update dialog for the cached VersionInfo. Its main button steps through three labels:
 * start, update in background, and install now. The download runs in DownloadService, which is
 * bound through the application context. The ServiceConnection passes the binder to
 * startDownloadApp, which registers callbacks that drive the progress bar and finally install the
 * file through AppUpdateUtils. The dialog_force flag decides whether the dialog may close: a
 * forced dialog hides cancel, stays open after the download and offers install now. onDestroy
 * releases the binding.
 */
package com.seltanex.soltefen.views.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.liulishuo.okdownload.StatusUtil;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.update.service.DownloadService;
import com.seltanex.soltefen.views.update.util.AppUpdateUtils;

import java.io.File;

public class DialogNewVersion extends BaseDialog {

    private ImageView ivTopAnim;
    private View llDownload;
    private TextView tvProgress, tvNewVersionLog;
    private SeekBar progressSeekBar;
    private TextView btnCancel, updateNow;

    VersionInfo mVersionInfo;
    private File downloadFile;
    private Context boundContext;

    /**
     * Passes the service's binder straight to startDownloadApp, so the cast relies on
     * DownloadService returning a DownloadBinder. Disconnection does nothing and leaves
     * mDownloadBinder holding the old reference.
     */
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            startDownloadApp((DownloadService.DownloadBinder) service);
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {

        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        // Width is fixed at 275dp; null leaves the height to BaseDialog.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(275), null);

        ivTopAnim = view.findViewById(R.id.iv_top_anim);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);

        tvNewVersionLog = view.findViewById(R.id.tv_update_log);
        // The scrolling movement method lets a long update log scroll inside its TextView.
        tvNewVersionLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvNewVersionLog.setText(getVersionInfo().update_log);

        llDownload = view.findViewById(R.id.ll_download);
        tvProgress = view.findViewById(R.id.tv_download_progress);
        progressSeekBar = view.findViewById(R.id.seek_download);

        //update_now
        updateNow = view.findViewById(R.id.btn_update);
        // The button's text is its state: the click picks an action by comparing the current label
        // with localized strings. Changing those strings or the setText calls below changes what a
        // tap does.
        updateNow.setOnClickListener(v -> {
            if(Global.getString(R.string.dlg_update_update_background).equals(updateNow.getText().toString())) {
                // In forced mode this button is hidden once the download starts, so this branch
                // only dismisses in non-forced mode.
                if (!getVersionInfo().dialog_force) {
                    dismissAllowingStateLoss();
                }
            } else if(Global.getString(R.string.dlg_update_install_now).equals(updateNow.getText().toString())) {
                downloadApp();
                if (!getVersionInfo().dialog_force) {
                    dismissAllowingStateLoss();
                }
            } else {
                // Any other label means the first tap: start the top animation, switch the layout
                // from the log to the progress row, then begin the download.
                APNGDrawable apngDrawable = new APNGDrawable(new ResourceStreamLoader(getContext(), R.drawable.app_update_anim_apng));
                apngDrawable.setLoopLimit(-1);
                apngDrawable.reset();
                apngDrawable.start();
                ivTopAnim.setImageDrawable(apngDrawable);

                if (getVersionInfo().dialog_force) {
                    updateNow.setVisibility(View.GONE);
                    // With the button hidden, a 65dp bottom padding fills its space; it drops back
                    // to 34dp when the button returns after download.
                    llDownload.setPadding(llDownload.getPaddingLeft(), llDownload.getPaddingTop(), llDownload.getPaddingRight(), DeviceUtils.dpToPx(65));
                }
                tvDialogTitle.setText(R.string.dlg_update_updating);
                updateNow.setText(R.string.dlg_update_update_background);
                btnCancel.setText(R.string.dlg_update_cancel);
                llDownload.setVisibility(View.VISIBLE);
                tvNewVersionLog.setVisibility(View.GONE);
                downloadApp();
            }
        });
        //update_cancel
        btnCancel = view.findViewById(R.id.btn_cancel);
        // A forced update has no cancel button, and onStart also blocks the back key and outside
        // touches.
        if (getVersionInfo().dialog_force) {
            btnCancel.setVisibility(View.GONE);
        }

        VersionInfo info = getVersionInfo();
        if (info != null) {
            String folder = info.getDownloadFolder(getContext());
            String name = info.getDownloadName();
            // If okdownload reports the task complete for this url, folder and name, reuse that
            // file and offer install now, so the app is not downloaded again.
            if (StatusUtil.isCompleted(info.download_url, folder, name)) {
                downloadFile = new File(folder, name);
                updateNow.setText(R.string.dlg_update_install_now);
            }
        }

        btnCancel.setOnClickListener(v -> {
            // The binder exists only after the service connects, so cancelling before that just
            // dismisses.
            if (mDownloadBinder != null) {
                mDownloadBinder.stop();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart so the dialog stays non-cancelable whenever it is shown.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_new_version_layout;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    /**
     * Loads VersionInfo from the cache on the first call and keeps it. It can return null when the
     * cache is empty.
     */
    public VersionInfo getVersionInfo() {
        if (mVersionInfo != null) return mVersionInfo;
        mVersionInfo = VersionInfo.getCache();
        return mVersionInfo;
    }

    private void downloadApp() {
        // A file that is already downloaded is installed directly, with no service binding.
        if (downloadFile != null) {
            AppUpdateUtils.installApp(this, downloadFile, false);
            if (!getVersionInfo().dialog_force) {
                dismissAllowingStateLoss();
            }
            return;
        }
        // Binds with the application context and keeps that context so onDestroy can unbind
        // through the same one.
        boundContext = getActivity().getApplicationContext();
        DownloadService.bindService(boundContext, conn);
    }

    @Override
    public void onDestroy() {
        // Unbinds only if a bind happened, then clears boundContext so the connection is not
        // unbound twice.
        if (boundContext != null) {
            boundContext.unbindService(conn);
            boundContext = null;
        }
        super.onDestroy();
    }

    /**
     * Set when the service connects; the cancel button uses it to stop the download.
     */
    private DownloadService.DownloadBinder mDownloadBinder;

    private void startDownloadApp(final DownloadService.DownloadBinder binder) {
        if (getVersionInfo() != null) {
            mDownloadBinder = binder;
            binder.start(getVersionInfo(), new DownloadService.DownloadCallback() {

                @Override
                public void onStart() {
                }

                @Override
                public void setMax(long max) {
                }

                /**
                 * @param progress 下载进度 0.00 - 1.00
                 */
                @Override
                public void onProgress(float progress, long total) {
                    // Progress runs from 0 to 1 and is shown as a percent: 0.456 gives round(45.6)
                    // = 46, shown as "46%" and as 46 of max 100. The isRemoving guard skips views
                    // once dismissal has begun.
                    if (!isRemoving()) {
                        tvProgress.setText((Math.round(progress * 100)) + "%");
                        progressSeekBar.setProgress(Math.round(progress * 100));
                        progressSeekBar.setMax(100);
                    }
                }

                @Override
                public boolean onFinish(File file) {
                    // Only a non-forced dialog closes when the download ends; a forced one waits
                    // for onInstallAppAndAppOnForeground.
                    if (!isRemoving()) {
                        if (!getVersionInfo().dialog_force) {
                            dismissAllowingStateLoss();
                        }
                    }
                    return true;
                }

                @Override
                public void onError(String error) {
                    // An error closes the dialog even in forced mode.
                    if (!isRemoving()) {
                        dismissAllowingStateLoss();
                    }
                }

                /**
                 * 不同dialog 处理不一样
                 * 1.一种是下载完成直接安装就弹出一次升级dialog，将下载文件放到安装页面
                 * 2.一种是下载完成后一直弹升级dialog，显示一个立即安装按钮,方便下次直接安装
                 */
                @Override
                public boolean onInstallAppAndAppOnForeground(File file) {
                    // A forced dialog keeps the file and shows install now again, so the user can
                    // retry if installation is abandoned. The return value reports whether
                    // installation could start, which needs an attached activity.
                    if (mVersionInfo.dialog_force == false) {
                        dismissAllowingStateLoss();
                    } else {
                        downloadFile = file;
                        llDownload.setPadding(llDownload.getPaddingLeft(), llDownload.getPaddingTop(), llDownload.getPaddingRight(), DeviceUtils.dpToPx(34));
                        updateNow.setVisibility(View.VISIBLE);
                        updateNow.setText(R.string.dlg_update_install_now);
                    }

                    if (getActivity() != null) {
                        AppUpdateUtils.installApp(DialogNewVersion.this, file, false);
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
