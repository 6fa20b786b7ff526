/*
 * Shows an app update prompt with the version's update log, then drives downloading and installing
 * the new package through DownloadService. The update button's current text acts as the state: the
 * first tap starts the download and swaps in a progress view, install_now installs an already
 * downloaded file, and restart_now only dismisses. startDownload either installs a known file or
 * binds the service, whose connection callback starts the download and reports progress and
 * completion back here. When the version info marks the update as forced, the later button is
 * hidden and the dialog stays open after the download instead of dismissing.
 */
package app.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGDecoder;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.liulishuo.okdownload.StatusUtil;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.update.service.DownloadService;

import app.install.ApkInstaller;
import app.support.BaseDialogFragment;

import java.io.File;

/**
 * 升级提示与下载进度对话框
 */

public class UpdateDialog extends BaseDialogFragment {

    public TextView laterButton;
    public TextView updateLogText;
    public TextView progressText;
    public TextView updateButton;
    public ProgressBar progressBar;
    public NestedScrollView logScrollView;
    public VersionInfo versionInfo;
    public DownloadService.DownloadBinder downloadBinder;
    public File downloadedFile;
    public View downloadLayout;
    public ImageView iconView;
    /**
     * Application context used for binding, kept so onDestroy unbinds with the same context and
     * only if a bind happened.
     */
    private Context boundContext;

    /**
     * onServiceConnected hands the binder to attachDownloadListener, which starts the download;
     * binding alone starts nothing.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            attachDownloadListener((DownloadService.DownloadBinder) service);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.invite_as_parent_dialog;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        //宽度为275dp
        setSize(DensityUtils.dpToPx(275), null);
        iconView = view.findViewById(R.id.invite_as_parent_icon);


        TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        updateLogText = view.findViewById(R.id.dialogMessage);
        logScrollView = view.findViewById(R.id.logScrollViewLayout);
        updateLogText.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateLogText.setText(getVersionInfo().update_log);

        downloadLayout = view.findViewById(R.id.download_layout);
        progressText = view.findViewById(R.id.upload_media_progress_text);
        progressBar = view.findViewById(R.id.upload_media_progress_indicator);

        updateButton = view.findViewById(R.id.bottombtnRight);
        updateButton.setOnClickListener(v -> onUpdateClicked(dialogTitle, v));

        laterButton = view.findViewById(R.id.bottombtnLeft);
        // A forced update offers no later button, so the user cannot skip it.
        if (getVersionInfo().dialog_force) {
            laterButton.setVisibility(View.GONE);
        }

        // 已经下载完成时，直接提示安装
        VersionInfo vi = getVersionInfo();
        if (vi != null) {
            String path = vi.getDownloadFolder(getContext());
            String name = vi.getDownloadName();
            // StatusUtil checks for a completed download of this url at the expected folder and
            // name; if found, the file is remembered so that tapping install calls startDownload,
            // which installs it without binding the service.
            if (StatusUtil.isCompleted(vi.download_url, path, name)) {
                downloadedFile = new File(path, name);
                updateButton.setText(R.string.install_now);
            }
        }

        laterButton.setOnClickListener(v -> onCancelClicked(v));
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    /**
     * Stores the binder so the cancel button can stop the download, then starts downloading the
     * cached version; without version info nothing starts.
     */
    public final void attachDownloadListener(DownloadService.DownloadBinder binder) {
        if (getVersionInfo() != null) {
            downloadBinder = binder;
            binder.startDownload(getVersionInfo(), new DownloadService.DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(float progress, long totalSize) {
                    // isRemoving keeps views from being updated while the fragment is being
                    // removed. Progress is a fraction, e.g. 0.426 rounds to 43, shown as 43% and
                    // as the bar value against a max of 100.
                    if (!isRemoving()) {
                        progressText.setText("" + Math.round(progress * 100) + "%");
                        progressBar.setProgress(Math.round(progress * 100));
                        progressBar.setMax(100);
                    }
                }

                @Override
                public boolean onDownloadStopped(File file) {
                    // Returns true in every path; a non-forced dialog closes when the download
                    // stops.
                    if (isRemoving()) {
                        return true;
                    }
                    if (!getVersionInfo().dialog_force) {
                        dismissAllowingStateLoss();
                    }
                    return true;
                }

                @Override
                public void onDownloadedSizeChanged(long completedSize) {

                }

                @Override
                public boolean onDownloadCompleted(File file) {
                    // versionInfo is read directly, since getVersionInfo filled it before this
                    // listener was registered. A forced dialog stays open, remembers the file and
                    // brings back the install button with a 34dp bottom padding in place of the
                    // 65dp set while downloading.
                    if (!versionInfo.dialog_force) {
                        dismissAllowingStateLoss();
                    } else {
                        downloadedFile = file;
                        downloadLayout.setPadding(downloadLayout.getPaddingLeft(), downloadLayout.getPaddingTop(), downloadLayout.getPaddingRight(), DensityUtils.dpToPx(34));
                        updateButton.setVisibility(View.VISIBLE);
                        updateButton.setText(R.string.install_now);
                    }

                    // Installing needs the fragment attached to an activity; the return value
                    // reports whether it started.
                    if (getActivity() != null) {
                        ApkInstaller.install(UpdateDialog.this, file, false);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public final void startDownload() {
        // A known file is installed at once and nothing is bound; otherwise getActivity must be
        // non-null below.
        if (downloadedFile != null) {
            ApkInstaller.install(this, downloadedFile, false);

            if (!getVersionInfo().dialog_force) {
                dismissAllowingStateLoss();
            }
            return;
        }

        // Binding goes through the application context so the connection is not tied to the
        // activity.
        boundContext = getActivity().getApplicationContext();
        DownloadService.bind(boundContext, serviceConnection);
    }

    /**
     * Loads the cached version info once and keeps it in the field; a null result is fetched again
     * on the next call.
     */
    public VersionInfo getVersionInfo() {
        if (versionInfo != null) {
            return versionInfo;
        }
        versionInfo = VersionInfo.getCache();
        return versionInfo;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Back presses and outside taps cannot close the dialog, only its buttons; getDialog can
        // be null, hence the check.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only when startDownload bound the service, and clears the field so a later call
        // does not unbind twice.
        if (boundContext != null) {
            boundContext.unbindService(serviceConnection);
            boundContext = null;
        }
        super.onDestroy();
    }

    public final void onUpdateClicked(TextView dialogTitle, View v) {
        // restart_now is the label once a download has started; tapping it only closes a
        // non-forced dialog.
        if (Global.getStringResource(R.string.restart_now).equals(updateButton.getText().toString())) {
            if (!getVersionInfo().dialog_force) {
                dismissAllowingStateLoss();
            }
        } else if (Global.getStringResource(R.string.install_now).equals(updateButton.getText().toString())) {
            startDownload();
            if (!getVersionInfo().dialog_force) {
                dismissAllowingStateLoss();
            }
        } else {

            // Default label starts the download: the icon switches to an animated image, the log
            // is hidden, the progress layout is shown, and the labels change so later taps reach
            // the restart_now branch and the later button reads cancel.
            FrameAnimationDrawable<APNGDecoder> animatable = new APNGDrawable(new ResourceStreamLoader(getContext(), R
                    .drawable.app_update_anim_apng));
            animatable.setLoopLimit(-1);
            animatable.reset();
            animatable.start();

            iconView.setImageDrawable(animatable);
            // A forced update hides the update button during the download and gives the progress
            // layout a 65dp bottom padding.
            if (getVersionInfo().dialog_force) {
                updateButton.setVisibility(View.GONE);
                downloadLayout.setPadding(downloadLayout.getPaddingLeft(), downloadLayout.getPaddingTop(), downloadLayout.getPaddingRight(), DensityUtils.dpToPx(65));
            }
            dialogTitle.setText(R.string.update_downloading);
            updateButton.setText(R.string.restart_now);
            laterButton.setText(R.string.cancel);
            downloadLayout.setVisibility(View.VISIBLE);
            updateLogText.setVisibility(View.GONE);
            logScrollView.setVisibility(View.GONE);
            startDownload();
        }
    }

    /**
     * downloadBinder stays null until the service connects, and then only the dialog is dismissed.
     */
    private void onCancelClicked(View v) {
        if (downloadBinder != null) downloadBinder.cancelDownload();
        dismissAllowingStateLoss();
    }
}
