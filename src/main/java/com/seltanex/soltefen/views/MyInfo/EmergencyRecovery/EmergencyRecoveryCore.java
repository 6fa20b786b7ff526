/*
 * Runs a one-shot local data reset. It clears image caches, the notification, upload and offline
 * databases and all key-value stores, fetches the babies again from the server, and clears moment,
 * event and global data. It then ends the app process. Progress goes to an optional listener as a
 * message and a value from 0 to 100, and the isRecoring flag makes a second call return at once
 * while a reset is running.
 */
package com.seltanex.soltefen.views.MyInfo.EmergencyRecovery;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.db.MultiUploadProcessHelperOrm;
import app.offlinecache.NotificationDb;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

import velvenor.freedom.os.io.IOHelper;

public class EmergencyRecoveryCore
{
    public static final int LEVEL_RECOVERY      = 997;
    public static final int LEVEL_TOP           = 998;
    public static final int LEVEL_REINSTALL    = 999;
    private EmergencyRecoveryProgressListener progressListener;

    public boolean canInterruptFlag = false;
    private boolean isRecoring = false;

    public EmergencyRecoveryCore() {
    }

    public void setRecoveryProgressListener(EmergencyRecoveryProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Every step runs in order on the calling thread, so the caller is blocked through the server
     * fetch and the one-second sleep.
     */
    public void start() {
        if(isRecoring)
            return;

        showProgressInfo("开始恢复任务", 0);
        isRecoring = true;

        try {
            IOHelper.clearAllCache(true);
            showProgressInfo("清除图片缓存", 10);

            NotificationDb.getInstance().resetAndDelete();
            MultiUploadProcessHelperOrm.getHelper().reset();
            OfflineDataCacheHelperOrm.getHelper().reset(false);

            // Keep the login token across the key-value store wipe
            String authToken = THNetworkHelper.getAuthToken();
            SoltefenKVProvider.getInstance().clearAppKV();
            SoltefenKVProvider.getInstance().clearUserKV();
            SoltefenKVProvider.getInstance().clearADKV();
            THNetworkHelper.setAuthToken(authToken);

            // A null result skips rebuilding the list and reports 18 instead of 20. The remaining
            // steps still run.
            List<Baby> baby = BabyServerFactory.getBabies();
            if(baby != null) {
                BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(baby, 2);
                showProgressInfo("重构Baby列表成功", 20);
            }else
                showProgressInfo("重构Baby列表失败", 18);

            NMomentFactory.getInstance().recycle();
            NEventsFactory.getInstance().clearAllEvents();

            showProgressInfo("清除动态数据", 50);

            GlobalData.resetAllGlobaoData();

            showProgressInfo("重构全局数据", 95);

            Thread.sleep(1000);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Reached when any step throws. It reports 100 with the failure message and clears the
            // flag so start can be called again.
            showProgressInfo("恢复任务失败", 100);
            isRecoring = false;
        }
    }

    public boolean isRecoring() {
        return isRecoring;
    }

    /**
     * Progress is dropped when no listener has been set.
     */
    private void showProgressInfo(String message, int progress) {
        if (progressListener != null) {
            progressListener.onProgressChange(message, progress);
        }
    }

    public interface EmergencyRecoveryProgressListener {
        void onProgressChange(String message, int progress);
    }
}
