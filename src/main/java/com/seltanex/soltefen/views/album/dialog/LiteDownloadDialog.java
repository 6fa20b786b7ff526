/*
 * Shows a dialog built from the lite_download_dialog layout, almost as wide as the screen, whose
 * download button calls an optional listener and then dismisses the dialog. Callers open it
 * through the static show, which stores the listener on a new instance. It then adds the dialog to
 * the fragment manager with an empty tag and commits even if state was already saved.
 */
package com.seltanex.soltefen.views.album.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;

public class LiteDownloadDialog extends BaseDialog {

    /**
     * Set only by show; may be null, in which case the button just dismisses.
     */
    private DownloadListener downloadListener;

    @Override
    public void processData() {
        super.processData();
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        ButterKnife.bind(this, root);
        // Width is the screen width in pixels less 30 dp converted to pixels; the height argument
        // is left null.
        setCustomWidthAndHeight(DeviceUtils.screenWPixels - DeviceUtils.dpToPx(30.0), null);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.lite_download_dialog;
    }
    @Override
    public boolean removeDimAmount() {
        return false;
    }
    @OnClick(R.id.btn_download)
    void download(View v) {
        if (downloadListener != null) {
            downloadListener.download();
        }
        // Runs whether or not a listener was set; the state-loss variant avoids the exception a
        // plain dismiss throws after the host has saved state.
        dismissAllowingStateLoss();
    }

    public static void show(FragmentManager fm,DownloadListener downloadListener) {
        LiteDownloadDialog screeningUpgradeDialog = new LiteDownloadDialog();
        screeningUpgradeDialog.downloadListener = downloadListener;
        FragmentTransaction mTransaction = fm.beginTransaction();
        mTransaction.add(screeningUpgradeDialog, "");
        mTransaction.commitAllowingStateLoss();
    }
    public interface DownloadListener{
        void download();
    }
}
