/*
 * Finds recent gallery photos that contain faces, so they can be recommended for upload, and
 * streams gallery face scans to handlers or subscribers. analysis passes several guards, then runs
 * analysisUploadPhotos on a new thread. The resulting event is cached in mData and delivered to
 * the caller on the main thread. Callers that arrive while a scan runs are retried through
 * delayCallback. The static fields mData, isAnalysised and lastAnalysisDate are shared by all
 * callers, and dismiss, ignore and read reset that cache. The scan methods query MediaStore
 * through getFaceDetectionCursor and post FaceDetectionBean objects as Message what 200. They
 * finish with 1000 or 1001, and report an error as 2000.
 */
package com.seltanex.soltefen.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionBean;
import com.belvitro.THAI;
import com.belvitro.db.THAIDBHelper;
import com.belvitro.db.entities.THAIEntity;
import com.belvitro.scan.THAI_ScanType;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecommendUploadHelper {
    /**
     * Set to true just before a scan starts. Cleared when its result arrives or by ignore. While
     * it is true, further analysis calls wait through delayCallback.
     */
    private static Boolean isAnalysised = false;
    /**
     * Read from the store once, when the class loads. analysis writes a newer time to the store
     * but never reassigns this field, so the time window and the scan's time budget both use the
     * value read at load.
     */
    private static long lastAnalysisDate = SoltefenKVProvider.getInstance().getAppKVLong("LAST_ANALYSIS_DATE", 0l);

    /**
     * Cached result. Once it is non-null, analysis hands it straight back without scanning.
     * dismiss and ignore set it to null.
     */
    private static RecommendUploadEvent mData;
    /**
     * When true, the scan skips the account-age exit, the time budget and the face filter, so
     * every scanned photo is kept.
     */
    private static boolean focusShowAIRecommend = false;
    /**
     * Counts the rows that the latest faceScanByDate run has posted. Reset to 0 when that run
     * starts.
     */
    static int scannedCount = 0;
    /**
     * A gallery query with fewer rows than this, or a scan that keeps fewer photos than this,
     * yields an event without data.
     */
    private static final int MIN_COUNT = 3;
    /**
     * Upper limit on the number of photos one scan keeps.
     */
    private static final int MAX_COUNT = 100;
    private static final String TAG = "RecommendUploadHelper";

    public static void analysis(DataCallback<RecommendUploadEvent> callback) {
        // A cached event is returned at once. Any exception thrown by the callback is swallowed.
        if(mData != null) {
            try {
                if(callback != null)
                    callback.dataLoadSuccess(mData);
            }catch (Throwable t) {}
            return;
        }

        // This key stays true only if an earlier scan never reached any point that clears it, for
        // example when the process ended during detection. While it is true, this method returns
        // without calling callback.
        if(SoltefenKVProvider.getInstance().getAppKVBoolean("GOOGLE_API_WILL_CRASH", false))
            return;

        // Requires at least one baby or one direct-line family member. Otherwise the method
        // returns without a callback.
        if(BabyProvider.getInstance().getBabyCount() < 1 && MemberProvider.getInstance().getMyDirectLineFamilyCount() < 1)
            return;

        // Skips the scan when the last analysis was between 6 hours and 7 days ago. Example: 2
        // days ago gives 172,800,000 ms, which lies between 21,600,000 and 604,800,000, so the
        // method returns. 3 hours ago passes, and so does a stored 0.
        if(System.currentTimeMillis() - lastAnalysisDate < 1000 * 60 * 60 * 24 * 7
                && System.currentTimeMillis() - lastAnalysisDate > 1000 * 60 * 60 * 6)
            return;
        // The timestamp is stored before the in-progress check. So a call that then waits or exits
        // still counts toward the next window.
        SoltefenKVProvider.getInstance().putAppKVLong("LAST_ANALYSIS_DATE", System.currentTimeMillis());

        synchronized (RecommendUploadHelper.isAnalysised) {
            // A scan is already running. Rather than start a second one, the callback is handed to
            // the retry loop.
            if (RecommendUploadHelper.isAnalysised) {
                delayCallback(System.currentTimeMillis(), callback);
                return;
            }

            RecommendUploadHelper.isAnalysised = true;
        }

        // Low-performance devices get no scan and no callback.
        if(DeviceUtils.isLowPerformanceDevice())
            return;

        // The scan runs on a new thread and its result arrives on the main thread. An event
        // without photo data is cached too, so later calls return it immediately. If the scan
        // failed, data is null, so mData becomes null and no callback is made.
        analysisUploadPhotos(new RecommendUploadEvent(callback))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RecommendUploadEvent>() {
                    @Override
                    public void onNext(RecommendUploadEvent data) {
                        mData = data;
                        // The event holds the callback through a reference whose get may return
                        // null. It is checked before use.
                        if(mData != null && mData.callback != null && mData.callback.get() != null)
                            mData.callback.get().dataLoadSuccess(data);
                        isAnalysised = false;
                    }
                });
    }
    /**
     * Polls every 10 seconds. Once no scan is running, it delivers mData, which may be null. While
     * a scan is still running and less than 60 seconds have passed since analysisTime, it
     * schedules another check. That gives about six checks before it stops silently.
     */
    private static void delayCallback(long analysisTime, DataCallback<RecommendUploadEvent> callback) {
        if(callback == null)
            return;
        // In RxJava 1, delay runs on the computation scheduler by default. observeOn moves the
        // callback back to the main thread.
        Observable.just(callback)
                .delay(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<DataCallback<RecommendUploadEvent>>() {
                    @Override
                    public void onNext(DataCallback<RecommendUploadEvent> callback) {
                        if(!isAnalysised)
                            callback.dataLoadSuccess(mData);
                        else if(System.currentTimeMillis() - analysisTime < 60 * 1000)
                            delayCallback(analysisTime, callback);
                    }
                });
    }

    public static RecommendUploadEvent getData() {
        // Null before any result arrives, and after dismiss or ignore.
        return mData;
    }

    /**
     * Picks a start time, queries MediaStore for JPEGs added after it, and gets a face count for
     * each photo. The count comes from the THAIDBHelper cache, or from fresh detection that is
     * then stored. Photos with faces are collected, and the event is given data only when at least
     * MIN_COUNT were kept.
     */
    private static Observable<RecommendUploadEvent> analysisUploadPhotos(RecommendUploadEvent event) {
        return Observable.just(event)
                .map(recommendUploadEvent -> {
                    // This value is in milliseconds, since dismiss writes it from
                    // currentTimeMillis. It is 0 when the user never dismissed.
                    long lastUploadTime = SoltefenKVProvider.getInstance().getUserKVLong("RECOMMEND_UPLOAD_DISMISS_TIME", 0l);
                    if(lastUploadTime < 1)
                        lastUploadTime = NMomentUploadedDaoOfflineDBA.getInstance().getLastRealUploadMarkTime(null);
                    // No dismiss and no upload mark. In that case a scan only happens for accounts
                    // created today, or when the focus flag is set.
                    if(lastUploadTime == 0) {
                        Date date = UserProvider.getUser().created_at;
                        if(!focusShowAIRecommend && date != null && !DateHelper.isToday(date.getTime()))
                            return recommendUploadEvent;
                    }
                    // Set before scanning and cleared on the early exit, after the loop and when an exception is caught. The
                    // check at the top of analysis reads this flag.
                    SoltefenKVProvider.getInstance().putAppKVBoolean("GOOGLE_API_WILL_CRASH", true);
                    final long startTime = System.currentTimeMillis();
                    // Overwritten by the row count right away. Its only use is in the log.
                    int foundFaceCount = MIN_COUNT;
                    // Counts every row inspected, whether or not it had faces.
                    int checkCount = 0;

                    List<Photo> ret = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        // DATE_ADDED is stored in seconds, so the millisecond start time is
                        // divided by 1000. Example: 5,000,123 ms becomes the argument "5000". Rows
                        // are returned newest first, as JPEGs larger than 200x200 or with an
                        // unknown size.
                        cursor = SolteFenApplication.getInstance().getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {"title",
                                        MediaStore.Images.ImageColumns.DATA,
                                        MediaStore.Images.ImageColumns.DATE_ADDED},
                                MediaStore.Images.ImageColumns.DATE_ADDED + ">? AND ("
                                        + "(" + MediaStore.Images.Media.WIDTH + " > 200 AND "
                                        + MediaStore.Images.Media.HEIGHT + " > 200) OR ("
                                        + MediaStore.Images.Media.WIDTH + " is null OR "
                                        + MediaStore.Images.Media.HEIGHT + " is null)"
                                        + ") AND " + MediaStore.Images.ImageColumns.MIME_TYPE + "='image/jpeg'",
                                new String[]{(lastUploadTime / 1000) + ""},
                                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                        // If query returns null, this line throws and takes the catch path, which
                        // returns null.
                        foundFaceCount = cursor.getCount();
                        // With too few candidates the flag is cleared and the event is returned
                        // without data. The finally block still closes the cursor.
                        if(cursor.getCount() < MIN_COUNT) {
                            SoltefenKVProvider.getInstance().putAppKVBoolean("GOOGLE_API_WILL_CRASH", false);
                            return recommendUploadEvent;
                        }
                        LogHelper.e(TAG, "人脸开始检查:" + cursor.getCount() + "=" + DateHelper.formatYMDHMSDate(new Date(lastUploadTime)));

                        // The loop stops at the last row, at MAX_COUNT kept photos, or when the
                        // time budget runs out. The budget is 20 s when lastAnalysisDate is below
                        // 1 and 10 s otherwise. The focus flag lifts the budget.
                        while (cursor.moveToNext() && ret.size() < MAX_COUNT && (focusShowAIRecommend || System.currentTimeMillis() - startTime < (lastAnalysisDate < 1 ? 20 * 1000 : 10 * 1000))) {
                            // Indices follow the projection order: 1 is the file path and 2 is
                            // DATE_ADDED.
                            String path = cursor.getString(1);
                            int faceCount;
                            // Looks up cached detection results by path and uses the count from
                            // the first entry.
                            List<THAIEntity> detectionEntities = THAIDBHelper.Companion.getInstance().checkPhotoHasScaned(path);
                            if(!detectionEntities.isEmpty()) {
                                faceCount = detectionEntities.get(0).getFaceCount();
                                LogHelper.e(TAG, "FaceDetectionFromDB:" + faceCount + "=" + path);
                            } else {
                                // When the stored age is below 3, the MNN scan type is forced.
                                // Otherwise the device's own scan type is used.
                                if(GlobalData.gRegisterLastCreateMemberAge != null && GlobalData.gRegisterLastCreateMemberAge < 3)
                                    faceCount = THAI.getInstance().getFaceCount(path, THAI_ScanType.MNN);
                                else
                                    faceCount = THAI.getInstance().getFaceCount(path, DeviceUtils.getAIScanType());
                                THAIEntity detectionEntity = new THAIEntity(path, DeviceUtils.getAIScanType().name());
                                detectionEntity.setFaceCount(faceCount);
                                // Zero counts are stored as well, so the photo is read from the
                                // cache next time instead of being detected again.
                                THAIDBHelper.Companion.getInstance().insert(detectionEntity);
                            }
                            if(focusShowAIRecommend || faceCount > 0) {
                                Photo photo = new Photo();
                                photo.picture = path;
                                try {
                                    String dateStr = cursor.getString(2);
                                    // Converts seconds to milliseconds. If parsing fails,
                                    // taken_at_gmt stays unset and the photo is still kept.
                                    photo.taken_at_gmt = Long.valueOf(dateStr) * 1000;
                                }catch (Exception ignored) {

                                }
                                ret.add(photo);
                            }
                            checkCount++;
                        }

                        SoltefenKVProvider.getInstance().putAppKVBoolean("GOOGLE_API_WILL_CRASH", false);
                        LogHelper.e(TAG, "人脸识别完成:" + ret.size() + "/" + checkCount + "/" + foundFaceCount + " = Time:" + (System.currentTimeMillis() - startTime)/1000);
                    } catch (Exception e) {
                        SoltefenKVProvider.getInstance().putAppKVBoolean("GOOGLE_API_WILL_CRASH", false);
                        LogHelper.e(TAG, "FaceDetectionQueryError:" + e);
                        // Emitting null from map makes analysis cache null and skip the callback.
                        return null;
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }

                    // The event is still emitted and cached by analysis, just without data.
                    if(ret.size() < MIN_COUNT)
                        return recommendUploadEvent;

                    recommendUploadEvent.setData(new ArrayList<>(ret));
                    return recommendUploadEvent;
                });
    }
    /**
     * Queries images and videos added after birthDay, which is divided from milliseconds to
     * seconds, newest first. The folder clauses are ORed with NOT LIKE '%Screenshots%', so a row
     * passes the path test if it lies in a listed folder or its path does not contain Screenshots.
     * Rows also need a size above 0 and a width and height above 200, or an unknown size. Videos
     * must be longer than 1000 ms. The three arguments fill the three placeholders in order.
     */
    private static Cursor getFaceDetectionCursor(long birthDay) {
        ContentResolver cr = SolteFenApplication.getInstance().getContentResolver();
        String StrFilteringCondition = FileColumns.MEDIA_TYPE + "=?" + " OR " + FileColumns.MEDIA_TYPE + "=?";
        return cr.query(MediaStore.Files.getContentUri("external"),
                new String[]{FileColumns._ID, FileColumns.DATA, FileColumns.WIDTH, FileColumns.HEIGHT, FileColumns.ORIENTATION, FileColumns.DATE_ADDED, FileColumns.MIME_TYPE, FileColumns.SIZE, FileColumns.DURATION},
                FileColumns.DATE_ADDED + ">? AND ("
                        + "_data LIKE '%/Camera/%'"
                        + " or _data LIKE '%/tencent/%'"
                        + " or _data LIKE '%/BBTree/%'"
                        + " or _data LIKE '%/facebook/%'"
                        + " or _data LIKE '%/WhatsApp/%'"
                        + " or _data LIKE '%/line/%'"
                        + " or _data NOT LIKE '%Screenshots%'"
                        + ") AND (("
                        + FileColumns.WIDTH + " > 200 AND "
                        + FileColumns.HEIGHT + " > 200) OR ("
                        + FileColumns.WIDTH + " is null OR "
                        + FileColumns.HEIGHT + " is null"
                        + ")) AND (" + StrFilteringCondition + ") AND " + FileColumns.SIZE + ">0"
                        + " AND (" + FileColumns.MEDIA_TYPE + "=1 OR (" + FileColumns.MEDIA_TYPE + "=3 AND " + MediaStore.Video.VideoColumns.DURATION + "> 1000))"
                , new String[]{(birthDay / 1000) + "", String.valueOf(FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(FileColumns.MEDIA_TYPE_VIDEO)}, FileColumns.DATE_ADDED + " DESC");
    }
    /**
     * Emits one bean per cursor row and stops early on unsubscribe. Errors go to onError, and the
     * cursor is closed in every case. A missing member or birthday gives 0, which matches all
     * media.
     */
    private static Observable<FaceDetectionBean> cursorObservable(long babyId) {
        return Observable.create(new Observable.OnSubscribe<FaceDetectionBean>() {
            @Override
            public void call(Subscriber<? super FaceDetectionBean> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    Cursor cursor = null;
                    try {
                        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
                        long birthday = 0;
                        if(member != null && member.getMBirthday() != null)
                            birthday = member.getMBirthday();
                        cursor = getFaceDetectionCursor(birthday);
                        while (cursor.moveToNext() && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(new FaceDetectionBean(cursor).process());
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                }
            }
        });
    }
    /**
     * Scans the local gallery (media added since the baby's birthday) and emits one bean per
     * image or video, each with its face count, index and total count. Unsubscribing stops it.
     */
    public static Observable<FaceDetectionBean> faceDetectionDirectProcess(long babyId) {
        return cursorObservable(babyId);
    }
    private static Observable<Long> babyIdObserable(long babyId) {
        // Wraps the id only to start the chain below.
        return Observable.just(babyId);
    }
    /**
     * Maps a baby id to that member's birthday. Gives 0 when the member or birthday is missing.
     */
    private static Observable<Long> get2AgeBirthday(final long babyId) {
        return Observable
                .just(babyId)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long babyId) {
                        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
                        if(member != null && member.getMBirthday() != null)
                            return member.getMBirthday();
                        return 0l;
                    }
                });
    }
    /**
     * Runs on the io scheduler and uses babyId only as a trigger. It loads stored entities with
     * faces from getHadFacePhotoList(endTime), posts each as what 200 carrying its path and face
     * count, and then sends 1001.
     */
    public static Subscription faceDetectionDirectProcess(long babyId, final long endTime, final android.os.Handler handler) {
        return babyIdObserable(babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        List<THAIEntity> ret = THAIDBHelper.Companion.getInstance().getHadFacePhotoList(endTime);
                        if(GlobalData.aiAllCount == 0)
                            ret.size();
                        for (THAIEntity entity : ret)
                        {
                            Message msg = Message.obtain();
                            msg.what = 200;
                            msg.obj = new FaceDetectionBean(entity.getMediaPath(), entity.getFaceCount());
                            handler.sendMessage(msg);
                        }
                        handler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * Runs synchronously on the caller's thread. Each row is posted as what 200, 1000 is sent
     * after the loop, and an exception is posted as what 2000. When handler is non-null, s must be
     * non-null. Otherwise the NullPointerException becomes a 2000 message.
     */
    public static void faceScanByDate(long birthDay, android.os.Handler handler, Subscription s) {
        Cursor cursor = null;
        try {
            cursor = getFaceDetectionCursor(birthDay);
            scannedCount = 0;
            while (cursor.moveToNext() && handler != null && !s.isUnsubscribed()) {
                // Incremented before posting, so it counts rows read.
                scannedCount++;
                Message msg = Message.obtain();
                msg.what = 200;
                msg.obj = new FaceDetectionBean(cursor).process();
                handler.sendMessage(msg);
            }
            // Also sent when the loop ended because of an unsubscribe.
            if(handler != null)
                handler.sendEmptyMessage(1000);
        }catch (Exception e) {
            if(handler != null) {
                Message msg = Message.obtain();
                msg.what = 2000;
                msg.obj = e;
                handler.sendMessage(msg);
            }
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * The stored time becomes the start of the next scan's query, so only photos added after the
     * dismiss are considered. The in-progress flag is left as it is.
     */
    public static void dismiss() {
        SoltefenKVProvider.getInstance().putUserKVLong("RECOMMEND_UPLOAD_DISMISS_TIME", System.currentTimeMillis());
        if (mData != null) {
            mData.clear();
            mData = null;
        }
    }
    /**
     * Unlike dismiss, no time is stored here. It also clears the in-progress flag, so the next
     * analysis inside the window can scan again.
     */
    public static void ignore() {
        if (mData != null) {
            mData.clear();
            mData = null;
        }
        isAnalysised = false;
    }

    /**
     * Calls clear on the cached event but keeps it. analysis therefore still returns this same
     * object instead of scanning.
     */
    public static void read() {
        if (mData != null)
            mData.clear();
    }

}
