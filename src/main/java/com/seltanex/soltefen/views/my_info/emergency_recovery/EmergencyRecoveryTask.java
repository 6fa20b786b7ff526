/*
 * Performs the app's data reset on the calling thread: it clears the image cache, closes or resets
 * local databases, wipes preferences while keeping the auth token, reloads the baby list from the
 * server, resets moments and counters, and then ends the process. Progress goes out as a status
 * string and a percent through the single ProgressListener set with setListener. The busy flag
 * makes a call that arrives during a run return at once.
 */
package com.seltanex.soltefen.views.my_info.emergency_recovery;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;

import app.babies.BabyCache;

import app.storage.CacheManager;

import app.offlinecache.MultiUploadDb;
import app.offlinecache.NotificationDb;
import app.offlinecache.OfflineDataCacheHelper;

import app.network.ServerConfig;

import prefs.PreferenceStore;

import java.util.List;

public class EmergencyRecoveryTask {

    public interface ProgressListener {
        void onProgress(String status, int percent);
    }

    public boolean done = false;
    public boolean busy = false;
    public ProgressListener listener;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * No listener means progress is discarded, for example after the activity has detached itself.
     */
    public final void notifyProgress(String status, int percent) {
        if (listener != null) {
            listener.onProgress(status, percent);
        }
    }

    // 恢复任务主逻辑
    public void runRecovery() {
        // A call made while another run is busy returns without reporting anything.
        if (busy) return;
        notifyProgress("开始恢复任务", 0);
        busy = true;

        try {
            CacheManager.clearCache(true);
            notifyProgress("清除图片缓存", 10);
            // close the databases
            NotificationDb.getInstance().close();
            MultiUploadDb.getInstance().close();
            OfflineDataCacheHelper.getInstance().resetDatabase(false);

            // reset the preferences but keep the auth token
            String tempToken = ServerConfig.getAuthToken();
            PreferenceStore.getInstance().clearUserPrefs();
            PreferenceStore.getInstance().clearAppPrefs();
            PreferenceStore.getInstance().clearDevicePrefs();
            ServerConfig.setAuthToken(tempToken);

            // reload the baby list from the server and rebuild the cache
            List babyList = BabyServerFactory.fetchBabyListSync();
            // A null list from the server skips the cache update and reports 18 instead of 20; the
            // run carries on either way.
            if (babyList != null) {
                BabyCache.getInstance().setBabies(babyList, 2);
                notifyProgress("重构Baby列表成功", 20);
            } else {
                notifyProgress("重构Baby列表失败", 18);
            }

            // clear moments and the baby ids being loaded
            MomentRepository.getInstance().reset();
            NEventsFactory.getInstance().clearLoadingBabyIds();
            notifyProgress("清除动态数据", 50);

            AppState.resetCounters();
            notifyProgress("重置计数", 95);

            // kill the process so the app starts fresh
            Thread.sleep(1000);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            // An exception stops the remaining steps at the point where it was thrown.
            e.printStackTrace();
        } finally {
            // 恢复任务完成后更新 UI
            notifyProgress("恢复任务失败", 100);
            busy = false;
        }
    }
}
