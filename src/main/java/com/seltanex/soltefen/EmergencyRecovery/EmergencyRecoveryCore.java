/*
 * Resets the app's local state in one blocking run and then ends the process. start clears the
 * image cache, resets the listed databases, clears the app, user and ad shared preferences while
 * keeping the auth token, reloads the baby list from the server, empties the moment and event
 * caches and the global data, and reports each step to an optional progress listener. isRecoring
 * keeps a second run from starting while one is in progress.
 */
package com.seltanex.soltefen.EmergencyRecovery;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.ad.database.ADOrm;
import com.seltanex.soltefen.db.AVUploadOrm;
import com.seltanex.soltefen.db.CircleMessageOrm;
import com.seltanex.soltefen.db.FaceDetectionOrm;
import com.seltanex.soltefen.db.MultiUploadProcessHelperOrm;
import app.offlinecache.NotificationDb;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.List;

public class EmergencyRecoveryCore {
    public static final int LEVEL_RECOVERY = 997;//数据恢复
    public static final int LEVEL_TOP = 998;//高级应急
    public static final int LEVEL_REINSTALL = 999;//重装app

    private EmergencyRecoveryProgressListener progressListener;
    public boolean canInterruptFlag = false;//可以中断线程标志位
    private boolean isRecoring = false;

    public void setRecoveryProgressListener(EmergencyRecoveryProgressListener listener) {
        this.progressListener = listener;
    }

    public void start() {
        // A call made while a run is in progress returns without doing anything.
        if(isRecoring) return;

        showProgressInfo("开始恢复任务", 0);
        isRecoring = true;

        try {
            //清除图片缓存
            SC.clearAllCache(true);

            showProgressInfo("清除图片缓存", 10);

            //清理数据库
            ADOrm.getHelper().reset();
            AVUploadOrm.getHelper().reset();
            CircleMessageOrm.getHelper().reset();
            NotificationDb.getInstance().resetAndDelete();

            FaceDetectionOrm.getHelper().reset();
            MultiUploadProcessHelperOrm.getHelper().reset();
            OfflineDataCacheHelperOrm.getHelper().reset();

            // The token is read before the preferences are cleared and written back right after,
            // so the reset keeps the current auth token.
            String tk = THNetworkHelper.getAuthToken();

            //清除sp
            SharedPreferenceProvider.getInstance().clearAppSP();
            SharedPreferenceProvider.getInstance().clearUserSP();
            SharedPreferenceProvider.getInstance().clearADSP();
            THNetworkHelper.setAuthToken(tk);

            //重构Baby列表以及下属的Buddy列表
            List<Baby> list = BabyServerFactory.getBabies();
            // getBabies may return null; then the local baby list is left as it is and progress 18
            // is reported instead of 20.
            if(list != null) {
                BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(list, 2);
                showProgressInfo("重构Baby列表成功", 20);
            }
            else {
                showProgressInfo("重构Baby列表失败", 18);
            }

            //清除N Moment实体对象缓存
            NMomentFactory.getInstance().recycle();
            NEventsFactory.getInstance().clearAllEvents();
            showProgressInfo("清除动态数据", 50);

            //重构全局数据
            GlobalData.resetAllGlobaoData();

            showProgressInfo("重构全局数据", 95);

            // Waits one second after the 95 report, then ends the process with killProcess and
            // System.exit.
            Thread.sleep(1000);

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            showProgressInfo("恢复任务失败", 100);
            isRecoring = false;
        }
    }

    public boolean isRecoring() {
        return isRecoring;
    }

    /**
     * Messages are dropped when no listener is set; the listener is called on whatever thread runs
     * start.
     */
    private void showProgressInfo(String msg, int progress) {
        if(progressListener != null) {
            progressListener.onProgressChange(msg, progress);
        }
    }

    public interface EmergencyRecoveryProgressListener {
        void onProgressChange(String msg, int progress);
    }
}
