/*
 * Loads the media of one album for a gallery picker and turns it into rows for the UI. load works
 * on an IO thread: while filtering is on it first collects the paths already uploaded for the
 * current member's baby, then either starts the LoaderManager loader (when LegoManager holds no
 * items) or queries LegoManager for the bucket directly. Both paths end in processData, which maps
 * the cursor on a background scheduler into a flat list or a date-grouped list with header,
 * padding and footer rows, and hands the result to AlbumMediaCallbacks on the main thread. A
 * generation counter, advanced by cancelProcessing, makes older passes drop their results.
 * onCreate must run before load, since load does nothing without a context.
 */
package com.seltanex.soltefen.views.upload.local_gallery.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.seltanex.soltefen.app.ActivityTracker;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.soltefen.lego.dao.LegoItemDao;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.th_base.thread.ThreadHelper;

import app.db2.NMomentUploadedDao;
import app.gallery.MediaLoader;
import app.lego.LegoManager;
import view.Logger2;
import app.babies.FamilyMemberCache;
import schedulers.ThreadPools;
import app.support.SimpleSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * One loader id is used by initLoader, restartLoader and destroyLoader, so every request
     * replaces the same loader.
     */
    private static final int LOADER_ID = 2;
    private static final String ARGS_ALBUM = "args_album";
    private static final String ARGS_PAGE_INDEX = "args_page_index";
    private static final String ARGS_ENABLE_CAPTURE = "args_enable_capture";
    /**
     * Must match the literal key that load and loadNextPage write into the args bundle.
     */
    private static final String LOAD_TYPE = "args_load_type";

    /**
     * The activity is held weakly; the loader callbacks return early once it has been cleared.
     */
    private WeakReference<Context> mContext;
    private LoaderManager mLoaderManager;
    private AlbumMediaCallbacks mCallbacks;
    /** 加载页 */
    private int mIndexPage;
    /** 每页的item数 */
    public int albumPageSize;
    /**
     * True only for selectMode 1; in that mode onCreateLoader narrows an all-types request to
     * images.
     */
    private final boolean isSingleSelect;
    /**
     * Selects the date-grouped layout of processCursorData over the flat list of
     * processCursorNoGroupData.
     */
    private final boolean mNeedGroupData;
    /** 在此置顶一个拍摄按钮 */
    private final boolean enableCapture;
    /** 加载类型 */
    private int mLoadType;
    
    /**
     * Short forms of uploaded paths, rebuilt on each load while needFilterUploaded is set;
     * processCursorData skips media found here.
     */
    private HashSet<String> uploadedPath;
    
    /**
     * albumPageSize is read from Global once here, so a later change to that setting only reaches
     * new instances.
     */
    public AlbumMediaCollection(boolean _enableCapture, int selectMode, boolean _needGroupData) {
    	mIndexPage = 0;
    	
    	enableCapture = _enableCapture;
    	isSingleSelect = selectMode == 1;
    	mNeedGroupData = _needGroupData;
        
        albumPageSize = Global.getMediaLoadPageSize();
    }

    /**
     * Album of the last created loader; load compares it to skip a repeat request, and the date
     * fallback in processData reloads it. onPause clears it.
     */
    private MediaAlbum lastAlbum;

    /**
     * LoaderManager calls are posted back to the UI thread because LoaderManager requires the main
     * thread; the rest runs on IO. startTime feeds the timing in later log lines.
     */
    public void load(final int loadType, MediaAlbum album, boolean _enableCapture) {

        startTime = System.currentTimeMillis();

        if (mContext == null) return;
        Context context = mContext.get();

        ThreadHelper.runOnIO(()->{
            if(needFilterUploaded) {
                List<NMomentUploaded> uploadedM = NMomentUploadedDao.getInstance().getPathsByBabyId(FamilyMemberCache.getInstance().getBabyIdOf(FamilyMemberCache.getInstance().getCurrentMemberId()));
                uploadedPath = new HashSet<>();
                for(NMomentUploaded m : uploadedM) {
                    // One stored path that is neither a content URI nor an absolute path turns
                    // isOldMode on; nothing in this class sets it back to false.
                    if(!isOldMode && m != null && m.path != null && !m.path.startsWith("content") && !m.path.startsWith("/")) {
                        isOldMode = true;
                    }
                    uploadedPath.add(UnUploadMediaCollection.getShortPath(m.path));
                }
            }

            // Reads the newest datetaken across external files only to write it to the log buffer;
            // any failure is swallowed so the load goes on.
            try {
                Cursor c2 = SolteFenApplication.getInstance2().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                        new String[]{"datetaken"},
                        null, null,
                        "datetaken DESC");
                c2.moveToFirst();
                if (AppState.logBuffer != null) {
                    AppState.logBuffer.append("|RDB:" + c2.getCount() + "," + (c2.getCount() > 0 ? c2.getLong(c2.getColumnIndex("datetaken")) : "N") + "|");
                }
                c2.close();
            }catch (Throwable throwable) {}

            // With no items in LegoManager the page comes from the MediaStore loader and
            // LoadDBService is started; otherwise the bucket is read from LegoManager directly.
            if (LegoManager.getInstance().getItemCount() == 0) {
                if (AppState.logBuffer != null) {
                    AppState.logBuffer.append("legoDBInit");
                }
                startTime = System.currentTimeMillis();
                // When the loader already holds this same bucket and type, the request is skipped.
                if (lastAlbum != null && album != null && loadType == mLoadType && TextUtils.equals(lastAlbum.getBucketId(), album.getBucketId())) {//加载的文件夹相同，就不重新加载
                    return;
                }
                Bundle args = new Bundle();
                args.putInt("args_load_type", loadType);
                args.putParcelable(ARGS_ALBUM, album);
                // A fresh load always starts at page 0.
                args.putInt(ARGS_PAGE_INDEX, 0);
                args.putBoolean(ARGS_ENABLE_CAPTURE, _enableCapture);

                ThreadHelper.runOnUI(() -> {
                    if (mLoaderManager != null) {
                        // restartLoader makes an existing loader use the new args, while
                        // initLoader would keep the old loader and ignore them.
                        if (mLoaderManager.getLoader(LOADER_ID) != null) {
                            mLoaderManager.restartLoader(LOADER_ID, args, AlbumMediaCollection.this);
                        } else {
                            mLoaderManager.initLoader(LOADER_ID, args, AlbumMediaCollection.this);
                        }
                    }
                });

                // The service starts only while the context is alive and ActivityTracker reports
                // ready.
                if (context != null && ActivityTracker.getInstance().isReady()) {
                    LoadDBService.start(context, Global.getMediaLoadAutoOrderByDate());
                }
            } else {
                Cursor cursor = LegoManager.getInstance().queryItemsByBucket(loadType, album.getBucketId(), 1, 3);
                try {
                    if (AppState.logBuffer != null) {
                        AppState.logBuffer.append("legoDBCount:" + cursor.getCount() + "/" + LegoManager.getInstance().getItemCount() + "/" + (cursor.getCount() > 0 ? cursor.getLong(LegoItemDao.Properties.MediaTime.ordinal) : "N") + "|");
                    }
                } catch (Throwable throwable) {}
                // processData is entered on the UI thread and moves the mapping back onto a
                // background scheduler.
                ThreadHelper.runOnUI(() -> processData(context, cursor));
            }
        });
    }

    public void onCreate(@NonNull FragmentActivity context) {
        mContext = new WeakReference<>(context);
        mLoaderManager = context.getSupportLoaderManager();
    }
    
    long startTime;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	Context context = mContext.get();
        if (context == null) { return null; }

        mLoadType = args.getInt(LOAD_TYPE, MimeType.ofAll());
        // For example, a single-select picker asking for MimeType.ofAll() is given images only.
        // The result is kept in mLoadType for the date fallback.
        if(isSingleSelect && mLoadType == MimeType.ofAll()) { mLoadType = MimeType.ofImage(); }
    	
        lastAlbum = args.getParcelable(ARGS_ALBUM);
        if (lastAlbum == null) { return null; }

        // The page index is stored so the date fallback in processData can reload this same page.
        mIndexPage = args.getInt(ARGS_PAGE_INDEX, 0);

        boolean enableCapture = false;
        // The capture flag comes from the args, not from the field set in the constructor.
        enableCapture = args.getBoolean(ARGS_ENABLE_CAPTURE, false);
        return MediaLoader.createAlbumLoader(context, albumPageSize, mLoadType, lastAlbum, mIndexPage, mNeedGroupData, enableCapture);
    }

    /**
     * cancelProcessing runs first so a pass still mapping drops its result; then the loader is
     * destroyed and callbacks cleared so nothing more is delivered.
     */
    public void onDestroy() {
        cancelProcessing();
        onPause();
        mCallbacks = null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        final Context context = mContext.get();
        if (context == null) { return; }

        if (mCallbacks != null) {
            mCallbacks.onAlbumMediaReset();
        }
    }

    /**
     * After this, load and loadNextPage make no loader requests until onCreate runs again, and
     * clearing lastAlbum disables the same-bucket skip in load.
     */
    public void onPause(){
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
            mLoaderManager = null;
        }
        lastAlbum = null;
    }

    public void setCallbacks(@NonNull AlbumMediaCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    private Cursor mProcessingCursor;
    private Subscription mProcessingSubscription;
    /**
     * A pass captures this value when it starts and gives up once the field has moved on; volatile
     * so the worker thread sees the new value.
     */
    private volatile int mProcessingGeneration;

    /**
     * Unsubscribing stops delivery of a pending result; only the reference to the cursor is
     * dropped here.
     */
    private void cancelProcessing() {
        mProcessingGeneration++;
        if (mProcessingSubscription != null) {
            mProcessingSubscription.unsubscribe();
            mProcessingSubscription = null;
        }
        mProcessingCursor = null;
    }

    /**
     * Checked before adding the capture cell, so devices without any camera get no capture entry.
     */
    private boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * restartLoader also creates the loader when none exists. In this class it is called only by
     * the date fallback in processData, with the current page, to rerun the query under the new
     * order setting.
     */
    private void loadNextPage(int loadType, MediaAlbum album, int nextPageIndex){
        startTime = System.currentTimeMillis();

        Bundle args = new Bundle();
        args.putInt("args_load_type", loadType);
        args.putParcelable(ARGS_ALBUM, album);
        args.putInt(ARGS_PAGE_INDEX, nextPageIndex);
        args.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture);

        if (mLoaderManager != null) {
            mLoaderManager.restartLoader(LOADER_ID, args, AlbumMediaCollection.this);
        }
    }

    /**
     * partEntity gets only real media; allEntity lays out each date group as a header (id -2), its
     * media, padding cells (id -4) up to a multiple of three, and a footer (id -3). position
     * counts real media, readPosition counts allEntity rows, and headPos is the group header's
     * index. Returns null when the generation changes, or, on Android 10+ MediaStore cursors with
     * date ordering on, when a year is 1970 or above 3000.
     */
    private ProcessMedia processCursorData(Cursor cursor, boolean legoCursor, boolean orderByDateOff, boolean isQv, final int generation) {
        List<MediaEntity> allEntity = new ArrayList<>();
        List<MediaEntity> partEntity = new ArrayList<>();

        boolean orderByDate = Global.getMediaLoadOrderByDate() != 0;
        MediaEntity media;
        String formatDate = "";
        MediaEntity headEntity = null;
        int headPos = 0;
        int position = 0;
        int readPosition = 0;
        int mediaCountInGroup = 0;
        Calendar calendar = null;
        // do-while because processData has already moved the cursor to its first row.
        do {
            if (generation != mProcessingGeneration) {
                return null;
            }
            media = legoCursor ? MediaEntity.valueNewOf(cursor, headPos, position, readPosition) : (!isQv ? MediaEntity.valueOf(cursor, headPos, position, readPosition) : MediaEntity.valueOfQ(cursor, headPos, orderByDate, position, readPosition));
            // For MediaStore cursors, rows whose low-version local file does not exist are
            // skipped; LegoManager rows are not checked.
            if (!legoCursor && isQv && !new File(media.getLowVersionLocalPath()).isFile()) {
                continue;
            } else if (!legoCursor && !isQv && !new File(media.getLowVersionLocalPath()).isFile()) {
                continue;
            } else if (!legoCursor && isQv) {//android 10以上只测矫正时间
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                calendar.setTimeInMillis(media.getCreateTime());
                int year = calendar.get(Calendar.YEAR);

                // orderByDateOff is true when the order setting is 0, so this year check applies
                // only while date ordering is on.
                if (!orderByDateOff && (year > 3000 || year == 1970)) {//统计到大于3000年的，切换到另一种加载模式
                    Logger2.logError("pribevia", "遇到了大于3000年的或者1970年，加载下个模式");
                    return null;
                }
                // Calendar.MONTH is zero-based, so a date in March is written with month 2 in this
                // key.
                media.setFormatDate(year + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            }

            if(needFilterUploaded) {
                // Media is kept only when its short URI is not in uploadedPath; in old mode its
                // short low-version path and the md5 of that path must be absent too. Kept media
                // is marked not uploaded, the rest skipped.
                if ((!isOldMode && !uploadedPath.contains(UnUploadMediaCollection.getShortPath(media.getLocalUri()))) ||
                        (isOldMode && !uploadedPath.contains(UnUploadMediaCollection.getShortPath(media.getLocalUri()))
                                && !uploadedPath.contains(UnUploadMediaCollection.getShortPath(media.getLowVersionLocalPath()))
                                && !uploadedPath.contains(StringFormatUtils.md5(media.getLowVersionLocalPath())))) {
                    media.setUploaded(false);
                } else {
                    continue;
                }
            }

            // A new formatDate closes the current group (range on its header, padding, footer) and
            // opens a new one with its own header.
            if (!TextUtils.equals(formatDate, media.getFormatDate())) {
                if (headEntity != null) {
                    // Passes the first and last index of the group's media: a header plus three
                    // media gives size 4, so 1 to 3.
                    headEntity.setGroupMediaList(allEntity.size() - mediaCountInGroup, allEntity.size() - 1);
                }

                if(allEntity.size() != 0) {
                    // 用空位补齐上一组，使每组占满三列
                    int suffixEmptyNumber = mediaCountInGroup % 3 == 0 ? 0 : 3 - mediaCountInGroup % 3;
                    for (int i = 0; i < suffixEmptyNumber; i++) {
                        // Padding and footer carry the date and time of the incoming media, not of
                        // the group being closed.
                        allEntity.add(MediaEntity.newBuilder().id(-4L).createTime(media.getCreateTime()).formatDate(media.getFormatDate()).build());
                        readPosition++;
                    }
                    allEntity.add(MediaEntity.newBuilder().id(-3L).createTime(media.getCreateTime()).formatDate(media.getFormatDate()).build());
                    readPosition++;
                    mediaCountInGroup = 0;
                }

                formatDate = media.getFormatDate();
                headEntity = MediaEntity.newBuilder().id(-2L).createTime(media.getCreateTime()).formatDate(media.getFormatDate()).build();
                // The header's index is stored on this media and passed to the entity factories
                // for the rows that follow.
                headPos = allEntity.size();
                media.setHeadPosition(headPos);
                allEntity.add(headEntity);
                readPosition++;
            }

            media.setPosition(position);
            media.setReadPosition(readPosition);

            allEntity.add(media);
            partEntity.add(media);
            mediaCountInGroup++;
            position++;
            readPosition++;
        } while (cursor.moveToNext());

        // The last group is never followed by a date change inside the loop, so it is closed here.
        if (headEntity != null) {
            headEntity.setGroupMediaList(allEntity.size() - mediaCountInGroup, allEntity.size() - 1);
        }
        if(allEntity.size() > 0) {
            // The last entry here is always a real media, so the trailing padding and footer take
            // its date.
            media = allEntity.get(allEntity.size() - 1);
            // The final group is padded to a full row of three, like the earlier groups.
            int suffixEmptyNumber = mediaCountInGroup % 3 == 0 ? 0 : 3 - mediaCountInGroup % 3;
            for (int i = 0; i < suffixEmptyNumber; i++) {
                allEntity.add(MediaEntity.newBuilder().id(-4L).createTime(media.getCreateTime()).formatDate(media.getFormatDate()).build());
            }
            allEntity.add(MediaEntity.newBuilder().id(-3L).createTime(media.getCreateTime()).formatDate(media.getFormatDate()).build());
        }

        Logger2.logError("pribevia", "归纳数据完成：共" + allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis() - startTime) + "ms");

        return new ProcessMedia(allEntity, partEntity);
    }

    /**
     * Every row becomes one entity without file, upload or date checks; the list is returned as
     * the second ProcessMedia argument with null as the first.
     */
    private ProcessMedia processCursorNoGroupData(Cursor cursor, boolean legoCursor, final int generation) {
        List<MediaEntity> allEntity = new ArrayList<>();


        MediaEntity media;
        do {
            if (generation != mProcessingGeneration) {
                return null;
            }
            media = legoCursor ? MediaEntity.valueNewOf(cursor) : MediaEntity.valueOf(cursor);
            allEntity.add(media);
        } while (cursor.moveToNext());

        Logger2.logError("pribevia", "归纳数据完成：共" + allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis() - startTime) + "ms");

        return new ProcessMedia(null, allEntity);
    }

    /**
     * Filtering of uploaded items is on by default; showOrHideUploaded(true) turns it off, taking
     * effect on the next load.
     */
    private boolean needFilterUploaded = true;
    private boolean isOldMode = false;//兼容旧版上传记录的路径格式
    public void showOrHideUploaded(boolean isShow) {
        needFilterUploaded = !isShow;
    }

    /**
     * A new pass starts unless this same cursor already has a live subscription, so a repeated
     * delivery of one cursor is not mapped twice. Any older pass is cancelled first, and the
     * generation read after that tags this pass.
     */
    private void processData(Context context, final Cursor tempCursor){
        if (tempCursor != mProcessingCursor || mProcessingSubscription == null
                || mProcessingSubscription.isUnsubscribed()) {
            cancelProcessing();
            mProcessingCursor = tempCursor;
            final int generation = mProcessingGeneration;
            mProcessingSubscription = Single.just(tempCursor)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .map(cursor -> {
                        try {
                            if (generation != mProcessingGeneration) {
                                return null;
                            }
                            // A null, closed or empty cursor yields two empty lists, so the
                            // callbacks still get a result.
                            if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
                                return new ProcessMedia(new ArrayList<>(), new ArrayList<>());
                            }

                            // 0. 初始化基础信息、数据库信息
                            boolean isLegoCursor = MediaEntity.canUseLegoDB(cursor);

                            // 1. 解析数据
                            if (!mNeedGroupData) {
                                ProcessMedia processMedia = processCursorNoGroupData(cursor, isLegoCursor, generation);
                                if (processMedia == null) {
                                    return null;
                                }
                                // The capture cell (id -1) goes to index 0 only when capture is
                                // enabled and the device has a camera.
                                if (enableCapture && hasCameraFeature(context)) {
                                    if(processMedia.allEntity != null) { processMedia.allEntity.add(0, new MediaEntity.Builder().id(-1L).build()); }
                                }
                                return processMedia;
                            }

                            int orderByDate = Global.getMediaLoadOrderByDate();
                            ProcessMedia processMedia = processCursorData(cursor, isLegoCursor, orderByDate == 0, DensityUtils.isAndroid10OrLater(), generation);

                            if (generation != mProcessingGeneration) {
                                return null;
                            }
                            // The generation was checked just above, so null from a MediaStore
                            // cursor means a bad year: the order setting drops by one and the same
                            // page reloads. For example, a setting of 1 becomes 0, which turns the
                            // year check off on the retry.
                            if(!isLegoCursor && processMedia == null) {
                                Global.setMediaLoadOrderByDate(orderByDate - 1);
                                ThreadHelper.runOnUI(() -> loadNextPage(mLoadType, lastAlbum, mIndexPage));
                                return null;
                            }
                            return processMedia;
                        }finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber() {
                        public void onProcessedMedia(ProcessMedia processMedia) {
                            if (AppState.logBuffer != null) {
                                AppState.logBuffer.append("FLNext:" + ((processMedia != null && processMedia.allEntity != null) ? processMedia.allEntity.size() : -1) + "/" + (getCallbacks(AlbumMediaCollection.this) != null ? "C" : "") + "|");
                            }
                            // A result from a superseded pass is dropped, so only the latest
                            // cursor reaches the callbacks.
                            if(processMedia == null || generation != getProcessingGeneration(AlbumMediaCollection.this))  return;

                            Logger2.logError("pribevia", "扫描完成：第" + getIndexPage(AlbumMediaCollection.this) + "页，共" + (processMedia.allEntity == null ? 0 : processMedia.allEntity.size()) + "条记录,耗时：" + (System.currentTimeMillis() - AlbumMediaCollection.this.startTime) + "ms");

                            if (getCallbacks(AlbumMediaCollection.this) != null) {
                                getCallbacks(AlbumMediaCollection.this).onAlbumMediaLoad(processMedia);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Only the current pass clears the shared fields, so an older pass
                            // cannot clear those of the pass that replaced it.
                            if (generation == getProcessingGeneration(AlbumMediaCollection.this)) {
                                setProcessingSubscription(AlbumMediaCollection.this, null);
                                setProcessingCursor(AlbumMediaCollection.this, null);
                            }
                            if (AppState.logBuffer != null) {
                                AppState.logBuffer.append("FLoadTComplete|");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same rule as onCompleted: a stale pass leaves the current pass's
                            // fields alone.
                            if (generation == getProcessingGeneration(AlbumMediaCollection.this)) {
                                setProcessingSubscription(AlbumMediaCollection.this, null);
                                setProcessingCursor(AlbumMediaCollection.this, null);
                            }
                            if (AppState.logBuffer != null) {
                                AppState.logBuffer.append("FLoadTERR:" + e.getMessage() + "|");
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            onProcessedMedia((ProcessMedia) o);
                        }
                    });
        }
    }

    /**
     * Static accessors let the anonymous subscriber reach this instance's fields.
     */
    public static int getIndexPage(AlbumMediaCollection albumMediaCollection) {
        return albumMediaCollection.mIndexPage;
    }

    public static void setProcessingSubscription(AlbumMediaCollection albumMediaCollection, Subscription subscription) {
        albumMediaCollection.mProcessingSubscription = subscription;
    }

    public static void setProcessingCursor(AlbumMediaCollection albumMediaCollection, Cursor cursor) {
        albumMediaCollection.mProcessingCursor = cursor;
    }

    public static AlbumMediaCallbacks getCallbacks(AlbumMediaCollection albumMediaCollection) {
        return albumMediaCollection.mCallbacks;
    }

    public static int getProcessingGeneration(AlbumMediaCollection albumMediaCollection) {
        return albumMediaCollection.mProcessingGeneration;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        Context context = mContext.get();
        if (context == null) { return; }
        processData(context, data);
    }

    /**
     * onAlbumMediaLoad is called on the main thread with the mapped result; onAlbumMediaReset when
     * the loader is reset.
     */
    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(ProcessMedia processedMedia);
        void onAlbumMediaReset();
    }

}
