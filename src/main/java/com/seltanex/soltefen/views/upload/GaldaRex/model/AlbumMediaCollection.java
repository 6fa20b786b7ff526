/*
 * Loads the media of one album for a picker and hands the result to an AlbumMediaCallbacks
 * listener on the main thread. load() runs on an IO thread: it first gathers the paths of items
 * already uploaded. When the DBManager index has rows, it reads them straight from the index. When
 * the index is empty, it starts a LoaderManager loader, whose cursor comes back through
 * onLoadFinished, and asks LoadDBService to refresh the index. Both routes meet in processData,
 * which turns the cursor into a ProcessMedia, either grouped by date with header, padding and
 * footer entries or as a flat list. onCreate must run before load, and onPause and onDestroy tear
 * down the loader and the listener.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.seltanex.soltefen.app.AppStateTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumMediaLoader;
import com.soltefen.lego.dao.LegoItemDao;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.manager.DBManager;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Provide traverse of {@link MediaAlbum}
 */
public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Rows per page passed to AlbumMediaLoader, read from Global once when the object is built.
     */
    public int albumPageSize;
    /**
     * Held weakly so the collection does not keep the activity alive; each loader callback checks
     * it and stops once it is cleared.
     */
    private WeakReference<Context> mContext;
    /**
     * Null until onCreate and again after onPause; every loader start checks it, so no loader is
     * started after onPause.
     */
    private LoaderManager mLoaderManager;
    private AlbumMediaCallbacks mCallbacks;

    /**
     * Album last handed to the loader; load() uses it to skip restarting the loader for the same
     * bucket, and the retry in processData reloads it.
     */
    private MediaAlbum lastAlbum;
    private static final String ARGS_ALBUM = "args_album";
    private static final String ARGS_PAGE_INDEX = "args_page_index";
    private static final String ARGS_ENABLE_CAPTURE = "args_enable_capture";

    /**
     * Single loader slot shared by initLoader, restartLoader and destroyLoader.
     */
    private static final int LOADER_ID = 2;
    private static final String LOAD_TYPE = "args_load_type";
    private int mIndexPage = 0; //当前加载的页码
    /**
     * onCreateLoader can narrow this to images for single select.
     */
    private int mLoadType; //图片，视频，图片和视频

    /**
     * Set once any uploaded record has a path starting with neither "content" nor "/"; from then
     * on the filter also matches file-path and MD5 forms.
     */
    private boolean isOldMode = false;
    /**
     * True by default; showOrHideUploaded(true) turns it off so that uploaded items stay in the
     * list.
     */
    private boolean needFilterUploaded = true;
    /**
     * Short forms of uploaded paths, rebuilt on each load while filtering is on and read by
     * processCursorData.
     */
    private HashSet<String> uploadedPath;
    private final boolean isSingleSelect;
    private final boolean enableCapture;
    private final boolean mNeedGroupData;

    /**
     * Reset at each load and reload; only used for the elapsed times written to the log.
     */
    long startTime;

    public AlbumMediaCollection(boolean enableCapture, int selectedCount, boolean mNeedGroupData) {
        this.enableCapture = enableCapture;
        // Exactly one selectable item counts as single select, which later limits an all-types
        // load to images.
        this.isSingleSelect = (selectedCount == 1);
        this.mNeedGroupData = mNeedGroupData;
        this.albumPageSize = Global.getMediaLoaderPageSize();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = mContext.get();
        if (context == null) {
            return null;
        }

        mLoadType = args.getInt(LOAD_TYPE, MimeType.ofAll());

        // Single select drops videos: with selectedCount 1, a request for all types becomes an
        // image-only load.
        if (isSingleSelect && mLoadType == MimeType.ofAll()) {
            mLoadType = MimeType.ofImage();
        }

        // Kept for the same-bucket check in load and for the retry in processData.
        lastAlbum = args.getParcelable(ARGS_ALBUM);
        if (lastAlbum == null) {
            return null;
        }

        mIndexPage = args.getInt(ARGS_PAGE_INDEX, 0);

        return AlbumMediaLoader.newInstance(context, albumPageSize, mLoadType, lastAlbum, mIndexPage, mNeedGroupData, args.getBoolean(ARGS_ENABLE_CAPTURE, false));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Context context = mContext.get();
        if (context == null) {
            return;
        }

        processData(context, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = mContext.get();
        if (context == null) {
            return;
        }

        if (mCallbacks != null) {
            mCallbacks.onAlbumMediaReset();
        }
    }

    /**
     * Must run before load, because it provides the context and the LoaderManager that load and
     * the loader callbacks need.
     */
    public void onCreate(FragmentActivity activity) {
        mContext = new WeakReference<Context>(activity);
        mLoaderManager = activity.getSupportLoaderManager();
    }

    public void setCallbacks(AlbumMediaCallbacks mAlbumCallbacks) {
        mCallbacks = mAlbumCallbacks;
    }

    /**
     * Destroys the loader and drops the LoaderManager, so loader starts are skipped until onCreate
     * runs again.
     */
    public void onPause() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
            mLoaderManager = null;
        }
    }

    /**
     * After this no results reach the old listener, since onNext checks mCallbacks.
     */
    public void onDestroy() {
        onPause();
        mCallbacks = null;
    }

    public void showOrHideUploaded(boolean show) {
        needFilterUploaded = !show;
    }

    /**
     * Starts loading an album of the given MIME type; everything after the context check runs on
     * an IO thread, and results arrive later through the callbacks.
     */
    public void load(final int loadType, final MediaAlbum target, final boolean enableCapture) {
        startTime = System.currentTimeMillis();

        // onCreate was never called, so there is no context to load with.
        if (mContext == null) {
            return;
        }

        Context context = mContext.get();

        ThreadHelper.runOnIO(() -> {
            // Rebuilds the uploaded set for the current member so that processCursorData can drop
            // items already uploaded.
            if (needFilterUploaded) {
                List<NMomentUploaded> list = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadList(MemberProvider.getInstance().getBabyIdByMemberId(MemberProvider.getInstance().getLatestCurrentMemberId()));
                uploadedPath = new HashSet<>();
                for (NMomentUploaded u : list) {
                    // A stored path that is neither a content URI nor an absolute path marks
                    // records in the older format.
                    if (u != null && u.path != null && !isOldMode && (!u.path.startsWith("content") && !u.path.startsWith("/"))) {
                        isOldMode = true;
                    }
                    uploadedPath.add(UnUploadMediaCollection.getShortPath(u.path));
                }
            }

            try {
                //最新日期
                ContentResolver cr = SolteFenApplication.getInstance().getContentResolver();
                // Newest DATE_TAKEN across external files, queried only to add a diagnostic entry
                // to the log buffer; any failure is ignored.
                Cursor cur = cr.query(MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Files.FileColumns.DATE_TAKEN}, null,
                        null, MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
                cur.moveToFirst();
                if (GlobalData.gLogSB != null)
                    GlobalData.gLogSB.append("|RDB:" + cur.getCount() + "," + ((cur.getCount() > 0) ? cur.getLong(cur.getColumnIndex(MediaStore.Files.FileColumns.DATE_TAKEN)) : "N") + "|");
                cur.close();
            } catch (Throwable t) {

            }

            // An empty index means the loader route: read through AlbumMediaLoader now and rebuild
            // the index in the background.
            if (DBManager.getInstance().getCount() == 0) {
                if (GlobalData.gLogSB != null)
                    GlobalData.gLogSB.append("legoDBInit");

                startTime = System.currentTimeMillis();

                // The loader already serves this bucket, so nothing is restarted; this return also
                // skips the index refresh below.
                if (lastAlbum != null && target != null && TextUtils.equals(lastAlbum.getBucketId(), target.getBucketId())) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt(LOAD_TYPE, loadType);
                bundle.putParcelable(ARGS_ALBUM, target);
                // The loader route always starts from page 0.
                bundle.putInt(ARGS_PAGE_INDEX, 0);
                bundle.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture);

                // LoaderManager must be driven from the main thread. restartLoader is used when a
                // loader exists because initLoader would keep the old loader and ignore the new
                // bundle.
                ThreadHelper.runOnUI(() -> {
                    if (mLoaderManager != null) {
                        Loader loader = mLoaderManager.getLoader(LOADER_ID);
                        if (loader != null) {
                            mLoaderManager.restartLoader(LOADER_ID, bundle, AlbumMediaCollection.this);
                        } else {
                            mLoaderManager.initLoader(LOADER_ID, bundle, AlbumMediaCollection.this);
                        }
                    }
                });

                // The index rebuild is requested only while the app is in the foreground.
                if(context != null && AppStateTracker.getInstance().isForeground()) {
                    LoadDBService.refreshDB(context, Global.getMediaOrderByType());
                }
            } else {
                // Index route: query the index for this bucket and process the cursor directly on
                // this thread, bypassing the loader.
                Cursor cursor = DBManager.getInstance().queryGroupByDate(loadType, target.getBucketId(), 1, 3);
                try {
                    // Logging only; an error here is swallowed so that processing still runs.
                    if (GlobalData.gLogSB != null)
                        GlobalData.gLogSB.append("legoDBCount:" + cursor.getCount() + "/" + DBManager.getInstance().getCount() + "/" + ((cursor.getCount() > 0) ? cursor.getLong(LegoItemDao.Properties.MediaTime.ordinal) : "N") + "|");
                } catch (Throwable t) {

                }

                processData(context, cursor);
            }
        });
    }

    /**
     * Turns a cursor into a ProcessMedia on a background scheduler and delivers it on the main
     * thread; a null result from the map step means a retry was scheduled, and onNext drops it.
     */
    private void processData(Context context, Cursor data) {
        Single.just(data)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map(cursor -> {
                    cursor.moveToFirst();

                    // Picks the row parser: index rows or MediaStore rows.
                    boolean isLegoDb = MediaEntity.canUseLegoDB(cursor);
                    ProcessMedia processMedia;

                    if (mNeedGroupData) {
                        int userOrderBy = Global.getMediaLoaderUserOrderBy();
                        // The stored order setting counts down the read modes left; at 0 this is
                        // the last mode, and abnormal dates no longer trigger a retry.
                        boolean isLastPage = userOrderBy == 0;
                        boolean isAndroidQ = DeviceUtils.isUpAsQ();
                        processMedia = processCursorData(cursor, isLegoDb, isLastPage, isAndroidQ);
                        if (isLegoDb) {
                            cursor.close();
                        } else if (processMedia == null) {
                            // Retry with the next mode: a setting of 2 becomes 1, and the same
                            // album and page are reloaded; once it reaches 0, processCursorData no
                            // longer returns null.
                            Global.setMediaLoaderUserOrderBy(userOrderBy - 1);
                            ThreadHelper.runOnUI(() -> loadNextPage(mLoadType, lastAlbum, mIndexPage));
                            return null;
                        }
                    } else {
                        processMedia = processCursorNoGroupData(cursor, isLegoDb);
                        cursor.close();

                        // Uses the enableCapture given to the constructor, not the one passed to
                        // load; when the device has any camera, a capture entry with id -1 is
                        // placed first.
                        if (enableCapture && hasCameraFeature(context)) {
                            if (processMedia.allEntity != null) {
                                processMedia.allEntity.add(0, new MediaEntity.Builder().id(-1).build());
                            }
                        }
                    }
                    return processMedia;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ProcessMedia>() {

                    @Override
                    public void onCompleted() {
                        if (GlobalData.gLogSB != null)
                            GlobalData.gLogSB.append("FLoadTComplete|");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (GlobalData.gLogSB != null)
                            GlobalData.gLogSB.append("FLoadTERR:" + e.getMessage() + "|");
                    }

                    @Override
                    public void onNext(ProcessMedia processMedia) {
                        if (GlobalData.gLogSB != null)
                            GlobalData.gLogSB.append("FLNext:" + ((processMedia != null && processMedia.allEntity != null) ? processMedia.allEntity.size() : -1) + "/" + ((mCallbacks != null) ? "C" : "") + "|");
                        if (processMedia != null) {
                            LogHelper.e("pribevia", "扫描完成：第" + mIndexPage + "页，共" + ((processMedia.allEntity == null) ? 0 : processMedia.allEntity.size()) + "条记录,耗时：" + (System.currentTimeMillis() - startTime) + "ms");
                            if (mCallbacks != null) {
                                mCallbacks.onAlbumMediaLoad(processMedia);
                            }
                        }
                    }
                });
    }

    /**
     * 数据归类
     *
     * @param data cursor
     * @return ProcessMedia
     */
    private ProcessMedia processCursorData(Cursor data, boolean isLegoDb, boolean isLastPage, boolean isUpAsQ) {
        // Builds two lists: allData holds the kept media in cursor order, and mediaList holds each
        // date group as a header (id -2), its media, padding (id -4) up to a multiple of 3, and a
        // footer (id -3). Example: 4 items on day A and 2 on day B give
        // H,a1,a2,a3,a4,E,E,F,H,b1,b2,E,F, which is 13 entries.
        List<MediaEntity> mediaList = new ArrayList<>();
        List<MediaEntity> allData = new ArrayList<>();

        // Passed to valueOfQ; true while the stored order setting is non-zero.
        boolean unOrder = Global.getMediaLoaderUserOrderBy() != 0;

        // position is an item's index in allData, readPosition its index in mediaList, and
        // headPosition the index of its group header.
        int position = 0;
        int readPosition = 0;
        MediaEntity head = null;
        int headPosition = 0;
        String lastFormatDate = "";
        //当前分组内的媒体数量
        int groupCount = 0;

        Calendar calendar = null;

        // An empty cursor returns both lists empty, not null.
        if (!data.moveToFirst()) {
            return new ProcessMedia(mediaList, allData);
        }

        do {
            MediaEntity item;
            if (!isLegoDb) {
                if (!isUpAsQ) {
                    item = MediaEntity.valueOf(data, headPosition, position, readPosition);
                    File file = new File(item.getLowVersionLocalPath());
                    if (!file.isFile()) {
                        // continue in a do-while jumps to moveToNext, so rows whose file is
                        // missing are skipped without ending the loop.
                        continue;
                    }
                } else {
                    item = MediaEntity.valueOfQ(data, headPosition, unOrder, position, readPosition);
                    File file = new File(item.getLowVersionLocalPath());
                    if (!file.isFile()) {
                        continue;
                    }
                    if (calendar == null) {
                        calendar = Calendar.getInstance();
                    }
                    calendar.setTimeInMillis(item.getCreateTime());
                    int year = calendar.get(Calendar.YEAR);
                    // A year above 3000 or exactly 1970 aborts this pass with null unless this is
                    // the last mode; processData then lowers the order setting and reloads.
                    if (!isLastPage && (year > 3000 || year == 1970)) {//重新读取数据，切换到时间顺序
                        LogHelper.e("pribevia", "遇到了大于3000年的或者是1970年，加载下个模式");
                        return null;
                    }
                    // Calendar.MONTH is zero-based, so 5 January 2021 gives the key 2021-0-5; the
                    // key only has to be equal for items of the same day.
                    item.setFormatDate(year + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                }
            } else {
                // Index rows skip the file and year checks.
                item = MediaEntity.valueNewOf(data, headPosition, position, readPosition);
            }

            if (needFilterUploaded) {
                boolean skip = true;
                // Older records may store a short URI, a short file path or an MD5 of the file
                // path, so all three are tried; newer records are matched by URI only.
                if (isOldMode) {
                    skip = uploadedPath.contains(UnUploadMediaCollection.getShortPath(item.getLocalUri())) || uploadedPath.contains(UnUploadMediaCollection.getShortPath(item.getLowVersionLocalPath())) || uploadedPath.contains(StringHelper.MD5(item.getLowVersionLocalPath()));
                } else {
                    skip = uploadedPath.contains(UnUploadMediaCollection.getShortPath(item.getLocalUri()));
                }

                if (skip) {
                    continue;
                } else {
                    item.setUploaded(false);
                }
            }

            // A new format date closes the previous group and opens a new one; the initial empty
            // lastFormatDate makes the first kept item with a date open a group.
            if (!TextUtils.equals(lastFormatDate, item.getFormatDate())) {
                if (head != null) {
                    // The header range is set before padding is added, so it spans only real
                    // items: 4 items at indexes 1 to 4 give (1, 4).
                    head.setGroupMediaList(mediaList.size() - groupCount, mediaList.size() - 1);
                }

                if (mediaList.size() != 0) {
                    //不是第一组需要看是否需要补空位
                    if ((groupCount % 3) != 0) {
                        // For example, 4 items leave 3 - 4 % 3 = 2 empty cells; 3 items add none
                        // because of the check above.
                        int temp = 3 - groupCount % 3;
                        for (int i = 0; i < temp; i++) {
                            MediaEntity empty = new MediaEntity.Builder().id(-4).createTime(item.getCreateTime()).formatDate(item.getFormatDate()).build();
                            mediaList.add(empty);
                            readPosition++;
                        }
                    }

                    //添加footer
                    MediaEntity footer = new MediaEntity.Builder().id(-3).createTime(item.getCreateTime()).formatDate(item.getFormatDate()).build();
                    mediaList.add(footer);
                    readPosition++;

                    //添加新的分组并重置分组计数
                    groupCount = 0;
                }

                lastFormatDate = item.getFormatDate();

                head = new MediaEntity.Builder().id(-2).createTime(item.getCreateTime()).formatDate(item.getFormatDate()).build();
                headPosition = mediaList.size();
                // The item gets the new header's index here because its headPosition was taken
                // before the header existed.
                item.setHeadPosition(headPosition);
                mediaList.add(head);
                readPosition++;
            }

            item.setPosition(position);
            position++;

            // This equals mediaList.size() at this point, so it is the item's own index in
            // mediaList.
            item.setReadPosition(readPosition);

            mediaList.add(item);
            allData.add(item);

            groupCount++;
            readPosition++;
        } while (data.moveToNext());

        // Closes the last group the same way; the padding below uses (3 - n % 3) % 3, so 3 items
        // add 0 and 2 items add 1.
        if (head != null) {
            head.setGroupMediaList(mediaList.size() - groupCount, mediaList.size() - 1);
        }

        // Skipped when every row was filtered out, which leaves both lists empty.
        if (mediaList.size() > 0) {
            MediaEntity lastMedia = mediaList.get(mediaList.size() - 1);
            int temp = (3 - groupCount % 3) % 3;
            for (int i = 0; i < temp; i++) {
                MediaEntity empty = new MediaEntity.Builder().id(-4).createTime(lastMedia.getCreateTime()).formatDate(lastMedia.getFormatDate()).build();
                mediaList.add(empty);
            }

            //添加footer
            MediaEntity footer = new MediaEntity.Builder().id(-3).createTime(lastMedia.getCreateTime()).formatDate(lastMedia.getFormatDate()).build();
            mediaList.add(footer);
        }

        LogHelper.e("pribevia", "归纳数据完成：共" + mediaList.size() + "条记录,耗时：" + (System.currentTimeMillis() - startTime) + "ms");
        return new ProcessMedia(mediaList, allData);
    }

    /**
     * Flat variant with no file, year or upload checks, so mediaEntityList stays null;
     * moveToPosition(-1) rewinds because processData has already moved to the first row.
     */
    private ProcessMedia processCursorNoGroupData(Cursor data, boolean isLegoDb) {
        List<MediaEntity> allData = new ArrayList<>();

        data.moveToPosition(-1);
        while (data.moveToNext()) {
            MediaEntity item = (isLegoDb) ? MediaEntity.valueNewOf(data) : MediaEntity.valueOf(data);
            allData.add(item);
        }

        LogHelper.e("pribevia", "归纳数据完成：共" + allData.size() + "条记录,耗时：" + (System.currentTimeMillis() - startTime) + "ms");
        return new ProcessMedia(null, allData);
    }

    /**
     * 加载下一个模式
     *
     * @param loadType
     * @param target
     * @param pageIdx
     */
    private void loadNextPage(final int loadType, final MediaAlbum target, int pageIdx) {
        // Restarts the loader with the same keys load uses, keeping pageIdx, so that the new
        // bundle replaces the old one; it does nothing after onPause.
        startTime = System.currentTimeMillis();
        Bundle args = new Bundle();

        args.putInt(LOAD_TYPE, loadType);
        args.putParcelable(ARGS_ALBUM, target);
        args.putInt(ARGS_PAGE_INDEX, pageIdx);
        args.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture);

        if (mLoaderManager != null) {
            mLoaderManager.restartLoader(LOADER_ID, args, this);
        }
    }

    private boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // FEATURE_CAMERA_ANY is true if the device has any camera, front or back.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Listener for results; both methods are called on the main thread.
     */
    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(ProcessMedia processMedia);

        void onAlbumMediaReset();
    }


}
