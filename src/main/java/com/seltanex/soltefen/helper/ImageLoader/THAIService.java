/*
 * Runs a photo scan through the THAI singleton on the IntentService worker thread, after checks on
 * storage permission, free space, device performance and a configured scan type name. The scan
 * listener callbacks update the four counters, and each post method broadcasts them app-wide so
 * other components can track progress. The static stop, pause and resume helpers only send
 * broadcasts, which THAIReceiver turns into THAI calls once onStartCommand has registered it. The
 * launch and relaunch helpers work out an optional time bound, passed as the "endTime" extra,
 * which onHandleIntent stores in the static time field and hands to both the scan and the database
 * counts.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.Manifest;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.belvitro.THAI;
import com.belvitro.db.THAIDBHelper;
import com.belvitro.scan.ScanResult;
import com.belvitro.scan.THAI_ScanType;
import com.belvitro.utils.THAIUtils;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

public class THAIService extends IntentService{

    /**
     * Receives stop, pause and resume broadcasts for the running AI scan.
     */
    public static class THAIReceiver extends BroadcastReceiver {

        public static final String STOP_SERVICE = "stop_service";
        public static final String RESUME_SERVICE = "resume_service";
        public static final String PAUSE_SERVICE = "pause_service";

        @Override
        public void onReceive(Context context, Intent intent) {
            if(STOP_SERVICE.equals(intent.getAction())) {
                THAI.getInstance().stopScan();
            } else if(PAUSE_SERVICE.equals(intent.getAction())) {
                THAI.getInstance().pause();
            } else if(RESUME_SERVICE.equals(intent.getAction())) {
                THAI.getInstance().resume();
            }
        }
    }

    private THAIReceiver thaiReceiver;

    public THAIService() {
        super("THAIService");
        // The init call is posted to the UI thread, not run on the thread that builds the service.
        ThreadHelper.runOnUIThread(() -> THAI.getInstance().init(SolteFenApplication.getInstance()));
    }

    /**
     * Static, so if onHandleIntent gets a null intent it reuses the bound left by the previous
     * run; a non-null intent without the extra resets it to 0.
     */
    private static long time;
    private int allCount;
    private int scanCount;
    private int hadFaceCount;
    private int uploadCount;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs for every start, so the null check keeps the receiver to one
        // registration per service instance; onDestroy unregisters it.
        if(thaiReceiver == null) {
            thaiReceiver = new THAIReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(THAIReceiver.STOP_SERVICE);
            filter.addAction(THAIReceiver.RESUME_SERVICE);
            filter.addAction(THAIReceiver.PAUSE_SERVICE);
            registerReceiver(thaiReceiver, filter);
        }
        // The base IntentService queues the intent, and onHandleIntent later runs it on the worker
        // thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!checkPermission()) {
            return;
        }

        // Any failed gate returns without scanning or broadcasting anything.
        if(DeviceUtils.getSDCardFreeSize() < 200 || DeviceUtils.isLowPerformanceDevice()) {
            return;
        }

        if(TextUtils.isEmpty(Global.getAIScanTypeName())) {
            return;
        }

        if(intent != null) {
            this.time = intent.getLongExtra("endTime", 0);
        }
        THAIUtils.e("THAI_Scanner", "扫描时间界限 ：" + time);
        // One service instance can handle several queued intents, so the counters are reset at the
        // start of every run.
        allCount = 0;
        uploadCount = 0;
        scanCount = 0;
        hadFaceCount = 0;
        if(THAI.getInstance().isPauseState()) {
            THAI.getInstance().pause();
        }
        THAI.getInstance().setAIState(false);
        THAIUtils.init(SolteFenApplication.getInstance());
        // A bound of 0 always selects the MNN scan type; any other bound uses the type DeviceUtils
        // reports. For example, relaunch(null) sends no extra, so time is 0 and MNN is used.
        THAI.getInstance().scan(getBaseContext(), Global.hadOpenAI(), time == 0 ? THAI_ScanType.MNN : DeviceUtils.getAIScanType(), time, new THAI.OnScanListener() {
            @Override
            public void startScan(int allCount) {
                // Photos already scanned within the bound count as done. If the scanner reports 40
                // photos and the database already holds 60, allCount is 100 and scanCount starts
                // at 60.
                int hadPhoto = (int) THAIDBHelper.Companion.getInstance().getHadScanPhotoCount(time);
                THAIService.this.allCount = allCount + hadPhoto;
                THAIService.this.scanCount = hadPhoto;
                THAIService.this.hadFaceCount = (int) THAIDBHelper.Companion.getInstance().getHadFacePhotoCount(time);
                postStartScan();
            }

            @Override
            public void scan(ScanResult scanResult) {
                // A null result is dropped without being counted or broadcast.
                if(scanResult == null) return;
                if(scanResult.faceCount > 0) {
                    if(NMomentUploadedDaoOfflineDBA.getInstance().isHadUpload(scanResult.path)) {
                        THAIDBHelper.Companion.getInstance().getSamePathSize(scanResult.path);
                    }
                    THAIService.this.hadFaceCount++;
                }
                THAIService.this.scanCount++;
                postScan(scanResult.path, scanResult.faceCount);
            }

            @Override
            public void scanSimilar(ScanResult scanResult) {
                // A photo counts only when its score is strictly above 0.65, so a score of 0.65
                // itself is ignored. uploadCount grows for every match, but the upload broadcast
                // goes out only for paths not already recorded as uploaded.
                if(scanResult.maxScore > 0.65f) {
                    THAIService.this.uploadCount++;
                    if (!NMomentUploadedDaoOfflineDBA.getInstance().isHadUpload(scanResult.path)) {
                        postUploadScan(scanResult.path);
                    }
                }
            }

            @Override
            public void scanComplete() {
                postScanComplete();
            }
        });
        // Runs once scan returns, on the same worker thread.
        THAI.getInstance().recycle();
    }

    private void postEvent() {
        Intent intent = new Intent();
        intent.setAction("com.seltanex.soltefen.ai_scan_type_post_event_point");
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * uploadCount is always 0 here because the run has just reset it.
     */
    private void postStartScan() {
        Intent intent = new Intent();
        intent.setAction("com.seltanex.soltefen.ai_start_scan_action");
        intent.putExtra("allCount", allCount);
        intent.putExtra("scanCount", scanCount);
        intent.putExtra("uploadCount", uploadCount);
        intent.putExtra("hadFaceCount", hadFaceCount);
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    private void postScan(String path, int faceCount){
        Intent intent = new Intent();
        intent.setAction("com.seltanex.soltefen.ai_scan_process_action");
        intent.putExtra("path", path);
        intent.putExtra("faceCount", faceCount);
        intent.putExtra("allCount", allCount);
        intent.putExtra("scanCount", scanCount);
        intent.putExtra("uploadCount", uploadCount);
        intent.putExtra("hadFaceCount", hadFaceCount);
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    private void postUploadScan(String path) {
        Intent intent = new Intent();
        intent.setAction("com.seltanex.soltefen.ai_scan_upload_action");
        intent.putExtra("path", path);
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Unlike the progress broadcast, this one carries no uploadCount.
     */
    private void postScanComplete() {
        Intent intent = new Intent();
        intent.setAction("com.seltanex.soltefen.ai_scan_process_complete_action");
        intent.putExtra("allCount", allCount);
        intent.putExtra("scanCount", scanCount);
        intent.putExtra("hadFaceCount", hadFaceCount);
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(thaiReceiver != null) {
            unregisterReceiver(thaiReceiver);
        }
        stopForeground(true);
    }

    /**
     * 检测权限
     *
     * @return boolean
     */
    private boolean checkPermission() {//6.0才用动态权限
        // Both storage permissions are checked, and denying either one makes the result false.
        boolean hadPermission = true;
        if (!DeviceUtils.isUpAsM()) {
            return true;
        }

        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            hadPermission = false;
        }

        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            hadPermission = false;
        }

        return hadPermission;
    }

    /**
     * Sends an action-only broadcast; only a registered THAIReceiver acts on it, so with no
     * service instance running nothing happens.
     */
    public static void stop() {
        Intent intent = new Intent(THAIService.THAIReceiver.STOP_SERVICE);
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    public static void resume() {
        Intent intent = new Intent(THAIService.THAIReceiver.RESUME_SERVICE);
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    public static void pause() {
        Intent intent = new Intent(THAIService.THAIReceiver.PAUSE_SERVICE);
        SolteFenApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Does nothing when the "AI_RECOMMEND" flag is false (it defaults to true). A null endTime
     * leaves out the extra, which onHandleIntent then reads as 0, and any error from startService
     * is caught and only printed.
     */
    public static void launch(Long endTime) {
        boolean noticeUseOpenAI = SoltefenKVProvider.getInstance().getAppKV().getBoolean("AI_RECOMMEND", true);
        if(!noticeUseOpenAI) return;
        Intent intent = new Intent(SolteFenApplication.getInstance(), THAIService.class);
        if(endTime != null) {
            intent.putExtra("endTime", endTime);
        }
        try {
            SolteFenApplication.getInstance().startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * When isBabyNoUpload is true, the bound is the earliest child birthday, capped at the current
     * time. With birthdays 500 and 1000 it is 500; with members but no child birthday it is now;
     * with no members it stays 0.
     */
    public static void launch() {
        if(Global.isBabyNoUpload(null)) {
            long endTime = 0;
            List<IMember> list = MemberProvider.getInstance().getTimelineShowAllMembers();
            if(list != null && !list.isEmpty()) {
                endTime = System.currentTimeMillis();
                for(IMember item : list) {
                    if(item.isChild() && item.getMBirthday()!=null) {
                        endTime = Math.min(item.getMBirthday(), endTime);
                    }
                }
            }
            THAIService.relaunch(endTime);
        } else {
            THAIService.relaunch(null);
        }
    }

    public static void relaunch() {
        THAIService.relaunch(null);
    }

    /**
     * The stop broadcast goes out before the new start, so a running scan is asked to stop, and
     * the new intent waits in the service's queue.
     */
    public static void relaunch(Long time) {
        THAIService.stop();
        THAIService.launch(time);
    }
}
