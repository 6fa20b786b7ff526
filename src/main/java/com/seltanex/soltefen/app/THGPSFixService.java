/*
 * Fills in missing location on a user's uploaded media by reading coordinates from the device
 * media store or the file's EXIF data, then sending them to the server. start throttles launches
 * with a per-user last-run time kept in MMKV. onStartCommand checks a process-wide flag, and
 * process records the run time before doing the work on a background thread. processForeachFiles
 * matches uploaded-file records by capture time, while processForeachBabies pages through server
 * moments per baby and matches them to local files. disableService stores Long.MAX_VALUE as the
 * last-run time so the check in start turns away later launches.
 */
package com.seltanex.soltefen.app;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.clear.beans.DiskClearBean;
import com.tencent.mmkv.MMKV;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

@Deprecated
public class THGPSFixService extends Service {
    public static final String TAG = "THGPSFixService";
    private static final boolean DEBUG = false;
    /**
     * Static, so every instance in the process shares it. It is set to true before work starts and
     * stays true, so only the first accepted command in a process runs the fix.
     */
    private static final AtomicBoolean processing = new AtomicBoolean(false);

    private String user_id;
    /**
     * Counts server updates that returned a result. process reads it after the walk to decide
     * whether to refresh the stored run time.
     */
    private int fixedData = 0;
    private ContentResolver contentResolver;

    /**
     * Paging cursor per baby id, holding the next_since of the last page fetched. A missing key
     * means "0", the first page.
     */
    private final HashMap<Long, String> sinceCache = new HashMap<>();

    private static final class HolderClass {
        private static final THGPSFixService INSTANCE = new THGPSFixService();
    }

    /**
     * The holder class is initialised by the JVM on the first call, so the instance is created
     * once and lazily.
     */
    public static THGPSFixService getInstance() {
        return HolderClass.INSTANCE;
    }

    public THGPSFixService() {

    }

    /**
     * Returns early when the stored run time is under 360000 ms (six minutes) old. For example,
     * stored 1000 and now 200000 gives 199000, so nothing starts. A stored Long.MAX_VALUE makes
     * the difference negative, so a disabled user is never started again, while the default of 0
     * lets a first run through.
     */
    public static void start(Context context, String uid) {
        if (!DEBUG) {
            long gpsFixTime = MMKV.defaultMMKV().getLong("THGPSFixService_" + uid, 0);
            if (System.currentTimeMillis() - gpsFixTime < 360000) {
                return;
            }
        }

        Intent it = new Intent(context, THGPSFixService.class);
        it.putExtra("user_id", uid);
        // Any failure to start the service is swallowed, so callers never see it.
        try {
            context.startService(it);
        } catch (Throwable e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Kept in a field because process and its background task read it later.
            user_id = intent.getStringExtra("user_id");
            if (!DEBUG && processing.get()) {
                return super.onStartCommand(intent, flags, startId);
            }

            // An empty id, "0" or "-1" is treated as no user, and nothing runs.
            if (!TextUtils.isEmpty(user_id) && !"0".equals(user_id) && !"-1".equals(user_id)) {
                processing.set(true);
                try {
                    // process returns once the background task is queued, so this catch only sees
                    // errors raised while scheduling.
                    process();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void process() {
        //先记录本次执行时间
        if (!DEBUG) {
            // The start time is written first, so the six-minute throttle applies even while the
            // background task is still running or after it fails.
            MMKV.defaultMMKV().putLong("THGPSFixService_" + user_id, System.currentTimeMillis());
        }

        ThreadHelper.Companion.runOnBG(() -> {
            try {
                processForeachFiles();
                if (DEBUG) {
                    LogForServer.e("GPDFixService", "服务结束");
                } else {
                    // Runs right after the single pass over files, so a normal build disables the
                    // fix for this user once the pass ends.
                    disableService();
                }

                // When anything was fixed, this overwrites the Long.MAX_VALUE written by
                // disableService with the current time. The service can then run again once six
                // minutes have passed; only a run that fixes nothing stays disabled.
                if (fixedData > 0) {
                    MMKV.defaultMMKV().putLong("THGPSFixService_" + user_id,
                            System.currentTimeMillis());
                    LogForServer.e("GPDFixService", "修复了" + fixedData + "个");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void processForeachFiles() throws Exception {
        // A null or empty result ends the pass with no updates.
        DiskClearBean beans = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadedMarksWithUser(user_id);
        if (beans == null || beans.data == null || beans.data.isEmpty()) {
            return;
        }

        for (NMomentUploaded bean : beans.data) {
            // Records whose local file no longer exists are skipped.
            if (bean == null || !FileUtils.isFileExists(bean.path)) {
                continue;
            }

            Cursor cursor = null;
            try {
                // Fetched once and reused for every record and by getFileByTime.
                if (contentResolver == null) {
                    contentResolver = SolteFenApplication.getInstance().getContentResolver();
                }

                boolean isVideo = THUploadTask.isVideoFilePath(bean.path);
                Uri sourceUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Matches the media store row by exact file path. Sorting by DATE_ADDED descending
                // makes moveToFirst pick the most recently added row when a path appears more than
                // once.
                cursor = contentResolver.query(sourceUri,
                        new String[]{MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE},
                        MediaStore.Images.ImageColumns.DATA + "=?",
                        new String[]{"" + bean.path},
                        MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    double lat = cursor.getDouble(1);
                    double lng = cursor.getDouble(2);

                    // A zero in either coordinate counts as missing, so EXIF is tried next. If
                    // EXIF has no usable pair either, continue skips the record, and finally still
                    // closes the cursor.
                    if (lat == 0 || lng == 0) {
                        //媒体库没有位置时从文件的EXIF中读取
                        ExifInterface exif = new ExifInterface(bean.path);
                        double[] latLong = exif.getLatLong();

                        if (latLong == null || latLong.length != 2 || latLong[0] == 0 || latLong[1] == 0) {
                            continue;
                        }

                        lat = latLong[0];
                        lng = latLong[1];
                    }

                    // DATE_TAKEN is in milliseconds, and dividing by 1000 gives seconds. For
                    // example, 1600000000123 becomes 1600000000, the key sent to the server to
                    // find the moment.
                    updateLatlngToServer(cursor.getLong(0) / 1000, lat, lng);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    /**
     * Pages through server moments for each baby and matches each of this user's moments to a
     * local file. It then sends that file's EXIF location by moment id and decides whether the
     * service should be disabled.
     */
    private void processForeachBabies(List<Baby> babyList) {
        if (babyList == null || babyList.isEmpty()) {
            return;
        }

        OfflineDataCacheHelperOrm offlineCache = OfflineDataCacheHelperOrm.getHelper();

        contentResolver = SolteFenApplication.getInstance().getContentResolver();
        if (contentResolver == null) {
            return;
        }

        boolean isFinished = false;
        boolean updateGPSRecord = false;
        int counter = 0;
        for (Baby baby : babyList) {
            boolean hasNext = true;
            while (hasNext) {
                boolean checkingMoments = false;
                try {
                    counter++;
                    // The counter spans all babies, not one. The 501st request returns at once,
                    // skipping the disable checks at the end.
                    if (counter > 500) {
                        LogForServer.e("相册地图", "这货错误数据很有点多啊。。。");
                        return;
                    }

                    String since = sinceCache.containsKey(baby.id) ? sinceCache.get(baby.id) : "0";
                    LorbeRiaServerModel momentsServerModel = NMomentFactory.getInstance().getMapErrorMoments(baby.getId(), since);
                    if (momentsServerModel == null) {
                        hasNext = false;
                        continue;
                    }

                    // Paging continues only when next is true and next_since is non-empty. The
                    // cursor is stored even on the last page.
                    hasNext = momentsServerModel.next != null && momentsServerModel.next && !TextUtils.isEmpty(momentsServerModel.next_since);
                    sinceCache.put(baby.getId(), momentsServerModel.next_since);

                    if (momentsServerModel.moments != null && !momentsServerModel.moments.isEmpty()) {
                        checkingMoments = true;
                        if (DEBUG) {
                            LogForServer.e("GPSFixServices", "查到:" + baby.getId() + "=" + (momentsServerModel.moments != null ? momentsServerModel.moments.size() : 0) + "=" + hasNext);
                        } else {
                            LogHelper.e("THGPSFixService", "查到:" + baby.getId() + "=" + (momentsServerModel.moments != null ? momentsServerModel.moments.size() : 0) + "=" + hasNext);
                        }

                        for (MapMoment mm : momentsServerModel.moments) {
                            // Moments owned by other users are ignored.
                            if (mm == null || !user_id.equals(mm.user_id)) {
                                continue;
                            }

                            File file = null;
                            NMoment momentInDb = NMomentFactory.getInstance().getDataById(offlineCache, mm.id);
                            if (momentInDb != null) {
                                // The local path recorded in the offline cache is preferred.
                                // Failing that, taken_at_gmt, in seconds, is turned into
                                // milliseconds to search the media store by capture time.
                                file = getFileByPath(momentInDb.local_res_path);
                            }

                            if (file == null) {
                                file = getFileByTime(mm.taken_at_gmt * 1000L);
                            }

                            if (file == null) {
                                continue;
                            }

                            // Set as soon as any local file is found, even if that file later
                            // turns out to have no location.
                            updateGPSRecord = true;
                            try {
                                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                                double[] latLong = exif.getLatLong();
                                // getLatLong returns null when EXIF has no location. Indexing it
                                // then throws, the catch below logs it, and the moment is skipped.
                                if (latLong[0] == 0 || latLong[1] == 0) {
                                    continue;
                                }

                                updateLatlngToServer(mm.id, latLong[0], latLong[1]);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        isFinished = true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // An error after a non-empty page still counts as finished. break leaves only
                    // this baby's paging loop, and the next baby is processed.
                    if (checkingMoments) {
                        isFinished = true;
                    }
                    if (DEBUG) {
                        LogForServer.e("GPSFixServices", "错误了:" + e);
                    } else {
                        LogHelper.e("THGPSFixService", "错误了:" + e);
                    }
                    break;
                }
            }
        }

        // Disabling happens in any of three cases: no non-empty page was processed, no local file
        // was found, or the clock is past a fixed cutoff.
        if (!isFinished) {
            disableService();
        }

        if (!updateGPSRecord) {
            //没有找到任何本地文件，停用服务
            disableService();
        }

        if (System.currentTimeMillis() > 1601481600000L) {
            //北京时间2020-10-01 0:0:0之后停用
            disableService();
        }

        if (DEBUG) {
            LogForServer.e("GPSFixServices", "服务终止");
        } else {
            LogHelper.e("THGPSFixService", "服务结束");
        }
    }

    private File getFileByPath(String path) {
        if (FileUtils.isFileExists(path)) {
            return new File(path);
        } else {
            return null;
        }
    }

    /**
     * Searches images whose DATE_TAKEN lies in the inclusive one-second window [time, time + 1000]
     * ms. A single match is returned if its file exists, whatever its location. With several
     * matches, the first existing file with non-zero EXIF coordinates wins, and otherwise the
     * result is null.
     */
    private File getFileByTime(long time) {
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.DATE_TAKEN + ">=? AND " + MediaStore.Images.Media.DATE_TAKEN + "<=?",
                new String[]{"" + time, "" + (time + 1000)},
                null);

        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();
        // moveToFirst returns false when there are no rows, so this also covers an empty result.
        if (!cursor.moveToFirst() || count <= 0) {
            return null;
        }

        File file = null;
        if (count > 1) {
            //多个匹配时只返回带有位置信息的文件
            do {
                String path = cursor.getString(1);
                if (FileUtils.isFileExists(path)) {
                    File candidate = new File(path);
                    try {
                        double[] latLong = new ExifInterface(path).getLatLong();
                        // A null from getLatLong throws here, is caught, and the candidate is
                        // skipped.
                        if (latLong[0] != 0 && latLong[1] != 0) {
                            return candidate;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } while (cursor.moveToNext());
        } else {
            String path = cursor.getString(1);
            if (FileUtils.isFileExists(path)) {
                file = new File(path);
            }
        }
        return file;
    }

    /**
     * Counts a fix only when the server call returns non-null. Exceptions are logged and never
     * reach the caller.
     */
    private void updateLatlngToServer(String moment_id, double lat, double lng) {
        try {
            if (NMomentFactory.getInstance().updateMomentPositionSync(moment_id, lat, lng) != null) {
                if (DEBUG) {
                    LogForServer.e("GPSFixServices", "更新数据成功:" + moment_id + "=" + lat + "=" + lng);
                } else {
                    LogHelper.e("THGPSFixService", "更新数据成功:" + moment_id + "=" + lat + "=" + lng);
                }
                fixedData++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each capture second gets an MMKV flag that is written before the request. That second is
     * therefore sent only once, even if the request fails, and two files taken in the same second
     * share one key.
     */
    private void updateLatlngToServer(long timestamp, double lat, double lng) {
        if (!DEBUG && MMKV.defaultMMKV().getBoolean("THGPSFixService_T_" + timestamp, false)) {
            //已处理过此时间的数据，则跳过
            return;
        }

        MMKV.defaultMMKV().putBoolean("THGPSFixService_T_" + timestamp, true);
        try {
            if (NMomentFactory.getInstance().updateMomentPositionByGMT(timestamp, lat, lng) != null) {
                if (DEBUG) {
                    LogForServer.e("THGPSFixService", "更新数据成功:" + timestamp + "=" + lat + "=" + lng);
                } else {
                    LogHelper.e("THGPSFixService", "更新数据成功:" + timestamp + "=" + lat + "=" + lng);
                }
                fixedData++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start compares against this value, so only a later write of a real time, as in process, lets
     * the service run again.
     */
    private void disableService() {
        //写入最大时间，使服务不再启动
        MMKV.defaultMMKV().putLong("THGPSFixService_" + user_id, Long.MAX_VALUE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
