package com.seltanex.soltefen.moment;

import android.os.Handler;

import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;

/**
 * Applies the "upload on Wi-Fi only" setting to the upload queue: when it is on and the phone is
 * not on Wi-Fi the queued uploads are paused, otherwise they are started again. Then it sends an
 * empty message to the given handler (may be null) so the caller can go on.
 */
public class PauseUploadForSwitchWifiRunnable implements Runnable {

    private final Handler handler;

    public PauseUploadForSwitchWifiRunnable(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (Global.getUploadWifi() && !NetworkUtils.isWifiAvailable()) {
                THUploadTaskManager.getInstance().pauseAllTask();
            } else {
                THUploadTaskManager.getInstance().startAllTask();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
