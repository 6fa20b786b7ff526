/*
 * Builds a date-grouped, three-column media list for one album, leaving out items whose path
 * already appears in the offline upload records. load first fills uploadedPath from those records
 * on a worker thread. It then either reads a date-grouped cursor from DBManager directly, or falls
 * back to LoaderManager, whose cursor arrives in onLoadFinished and is processed on a new Rx
 * thread. Both cursor walkers emit header (id -2), media, padding (id -4) and footer (id -3)
 * entries, and hand them to AlbumAIMediaCallbacks on the UI thread in pages once more than 1000
 * media have built up. onCreate must run before load so the loader branch has a LoaderManager, and
 * onDestroy stops any walk in progress through isDestroy.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumAIMediaLoader;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumMediaLoader;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.manager.DBManager;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * setCallbacks should be called before load. The cursor walkers receive mCallbacks as an argument,
 * and their page deliveries call it without a null check.
 */
public class AlbumAIMediaCollection implements LoaderManager.LoaderCallbacks<Cursor>{
    private LoaderManager mLoaderManager;
    private AlbumAIMediaCallbacks mCallbacks;
    /**
     * One loader slot is shared by load, loadNextPage, onPause and onDestroy, so a restart
     * replaces any earlier scan.
     */
    private static final int LOADER_ID = 4;
    private static final String ARGS_ALBUM = "args_album";
    /**
     * Album of the latest loader request, kept so a retry under another sort setting can reload
     * the same album.
     */
    private MediaAlbum lastAlbum;
    /**
     * Rebuilt by load on each call, and the walkers dereference it, so they must not run before
     * load has filled it. Entries are short forms of uploaded paths; lookups test an item's short
     * path, and the MD5 of its path, against it.
     */
    private HashSet<String> uploadedPath;
    /**
     * Set once by onDestroy and never cleared. Both cursor loops check it on every row and stop
     * early, returning whatever was gathered so far.
     */
    private boolean isDestroy;
    /**
     * Count of pages already delivered in the current scan. 0 means the next delivery goes to
     * onAlbumMediaLoad, and anything higher goes to onAlbumMediaLoadNextPage. It is written from
     * worker threads and read on the UI thread.
     */
    private int mIndexPage;
    private Subscription subscription;
    /**
     * Reference time for the elapsed-time logs; it is reset when a loader starts and after each
     * page is sent.
     */
    long startTime;
    /**
     * Trail of short markers appended by load from several threads (StringBuffer appends are
     * synchronized) and sent by postLog. It is never cleared, so repeated loads accumulate.
     */
    private StringBuffer sb4log = new StringBuffer();
    /**
     * Switched on by load when any upload record path begins with neither "content" nor "/". Once
     * on it stays on, and processCursorData2 then also matches on the low-version path and its
     * MD5.
     */
    private boolean isOldMode = false;

    /**
     * Binds the LoaderManager to the activity. This must happen before load takes its loader
     * branch and before loadNextPage, both of which call mLoaderManager.
     */
    public void onCreate(FragmentActivity activity) {
        mLoaderManager = LoaderManager.getInstance(activity);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A missing album yields no loader. Otherwise the page counter restarts, because a fresh
        // scan begins.
        lastAlbum = args.getParcelable(ARGS_ALBUM);
        if (lastAlbum==null) {
            return null;
        }
        mIndexPage = 0;
        return AlbumAIMediaLoader.newInstance(SolteFenApplication.getInstance(), lastAlbum);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // Processing runs on a new thread and the result is observed on the main thread. The
        // subscription is kept so onDestroy can cancel delivery.
        subscription = Single.just(cursor).map(new Func1<Cursor, ProcessMedia>() {
            @Override
            public ProcessMedia call(Cursor cursor) {
                // Before Android 10 rows are read with valueOf, and the group key is whatever that
                // factory sets; no year check applies.
                if (AlbumMediaLoader.beforeAndroidTen()) {
                    return processCursorData(cursor,true,false,mCallbacks);
                } else {
                    // On Android 10 and later, the stored sort setting decides whether dates are
                    // checked: 0 skips the check, and any other value lets a bad year abort the
                    // walk. A null result lowers the setting by one and restarts the loader for
                    // the same album, so a positive setting steps down toward 0. E.g. 2, bad year
                    // -> 1, bad year -> 0, then accepted unchecked.
                    int orderBy = Global.getMediaLoaderUserOrderBy();
                    ProcessMedia processMedia = processCursorData(cursor,orderBy==0,true,mCallbacks);
                    if (processMedia!=null) {
                        return processMedia;
                    } else {
                        Global.setMediaLoaderUserOrderBy(orderBy-1);
                        ThreadHelper.runOnUIThread(() -> loadNextPage(lastAlbum));
                        return null;
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<ProcessMedia>() {
            @Override
            public void onNext(ProcessMedia media) {
                // A null result means a retry was scheduled, so nothing is delivered; a callback
                // cleared by onDestroy also drops the result. mIndexPage here already counts pages
                // sent during the walk, so the remainder goes to onAlbumMediaLoadNextPage whenever
                // any page preceded it.
                if (media!=null && mCallbacks!=null) {
                    if (mIndexPage==0) {
                        mCallbacks.onAlbumMediaLoad(media);
                    } else {
                        mCallbacks.onAlbumMediaLoadNextPage(media);
                    }
                }
            }
        });
    }

    /**
     *
     * @param hasCheckTime 为true时跳过日期校验
     * @param isAndroidQ 是否按Android Q方式读取数据
     */
    private ProcessMedia processCursorData(Cursor cursor, boolean hasCheckTime, boolean isAndroidQ, AlbumAIMediaCallbacks mCallbacks) {
        // allEntity is the display stream with headers, padding and footers; mediaEntityList holds
        // only the kept media. Each cursor row is buffered in cacheHead until its date key
        // changes, and the whole group is filtered and flushed at that boundary. A group's rows
        // are therefore placed only when the next group starts, or after the loop.
        List<MediaEntity> allEntity = new ArrayList<>();
        List<MediaEntity> mediaEntityList = new ArrayList<>();

        // isNewSort is passed to valueOfQ and is true for any non-zero stored sort setting.
        boolean isNewSort = Global.getMediaLoaderUserOrderBy()!= 0;
        boolean isAutoSortByMediaDate = Global.isMediaLoaderAutoOrderByDate();

        String lastFormatDateTime = "";
        MediaEntity lastEntity;
        MediaEntity headerEntity = null;
        Calendar calendar = null;
        int startHeadIndex = 0, readIndex = 0, dbIndex = 0;//startHeadIndex 所在组标题的索引，readIndex 读取索引(含标题和空占位)，dbIndex 内容索引（仅内容，不包含空占位）
        int pageOffset = 0;//已分页回调出去的条目数
        int startMediaIndex = 0;//组内图片计数
        // cacheHead buffers the current group's raw rows; _cacheValidHead and then cacheValidHead
        // receive the rows that pass the upload filter.
        List<MediaEntity> cacheHead = new ArrayList<>();
        List<MediaEntity> _cacheValidHead = new ArrayList<>();
        List<MediaEntity> cacheValidHead = new ArrayList<>();
        // Each pass reads one row. Rows with the same date key as the previous one just join
        // cacheHead.
        while (cursor.moveToNext() && !isDestroy) {
            if (!isAndroidQ) {
                lastEntity = MediaEntity.valueOf(cursor, startHeadIndex, dbIndex, readIndex);
            } else {
                lastEntity = MediaEntity.valueOfQ(cursor, startHeadIndex, isNewSort, dbIndex, readIndex);
                // A single Calendar, in the default time zone, is created lazily and reused for
                // every row to derive the group key.
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                calendar.setTimeInMillis(lastEntity.getCreateTime());
                int year = calendar.get(Calendar.YEAR);
                // Only when checking is on and automatic date ordering is enabled, a year above
                // 3000 or equal to 1970 (the epoch year) abandons the whole walk with null.
                // Everything built is discarded, though pages already posted stay sent.
                if (!hasCheckTime && isAutoSortByMediaDate && (year>3000 || year == 1970)) {
                    LogHelper.e("pribevia","遇到了大于3000年的或者1970年，加载下个模式");
                    return null;
                }
                // The key is year-month-day using Calendar's zero-based month, so January reads as
                // month 0. It only needs to be equal for rows of the same day.
                String formatHead = year + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                lastEntity.setFormatDate(formatHead);
            }
            // The date key changed, so the previous group is closed and a new one is opened. On
            // the first row the previous group is empty and headerEntity is null, so only the new
            // header is added.
            if (!TextUtils.equals(lastFormatDateTime, lastEntity.getFormatDate())) {
                cacheValidHead.clear();
                _cacheValidHead.clear();
                // A row is kept when neither the short form of its low-version path nor the MD5 of
                // that path is in uploadedPath.
                for (MediaEntity entity : cacheHead) {
                    boolean canUpload = !uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLowVersionLocalPath()))
                            && !uploadedPath.contains(StringHelper.MD5(entity.getLowVersionLocalPath()));
                    if (canUpload) {
                        _cacheValidHead.add(entity);
                    }
                }
                cacheValidHead.addAll(_cacheValidHead);
                // Sets the header's range of absolute stream positions for its kept media, which
                // start right after the header. E.g. pageOffset 0, header at index 0 and 4 kept
                // rows give the range 1..4.
                if (headerEntity != null) {
                    headerEntity.setGroupMediaList(allEntity.size() + pageOffset, allEntity.size() + pageOffset + cacheValidHead.size() - 1);
                }
                // With no kept rows, the header is dropped. It is the last element of allEntity
                // here. readIndex undoes the header's increment and the group's row count comes
                // back out of startMediaIndex, so no empty section or padding shows.
                if (cacheValidHead.isEmpty()) {
                    if (!allEntity.isEmpty()) {//把空标题剔除出去
                        allEntity.remove(headerEntity);
                        mediaEntityList.remove(headerEntity);
                        startMediaIndex -= cacheHead.size();
                        readIndex--;
                    }
                    cacheHead.clear();
                } else {
                    // Positions are assigned only now, after filtering, so dbIndex numbers kept
                    // media without gaps and readIndex continues after the header.
                    for (MediaEntity entity : cacheValidHead) {
                        entity.setPosition(dbIndex);
                        entity.setReadPosition(readIndex);
                        readIndex++;
                        dbIndex++;
                    }
                    allEntity.addAll(cacheValidHead);
                    mediaEntityList.addAll(cacheValidHead);
                    cacheHead.clear();
                    if (allEntity.size() != 0) {
                        // startMediaIndex counts the rows buffered for the group. Placeholders (id
                        // -4) fill the last row up to three before the footer (id -3). E.g. 5 rows
                        // -> 5 % 3 = 2 -> 1 placeholder; 6 rows -> none.
                        int completionCount = startMediaIndex % 3;
                        if (completionCount != 0) {
                            int total = 3 - completionCount;
                            for (int i = 0; i < total; i++) {
                                allEntity.add(MediaEntity.newBuilder().id(-4L).createTime(lastEntity.getCreateTime()).formatDate(lastEntity.getFormatDate()).build());
                                readIndex++;
                            }
                        }
                        allEntity.add(MediaEntity.newBuilder().id(-3L).createTime(lastEntity.getCreateTime()).formatDate(lastEntity.getFormatDate()).build());
                        readIndex++;
                        startMediaIndex = 0;
                    }
                }

                // A page is cut only at a group boundary, once more than 1000 kept media have
                // collected, so a group never splits across pages. The lists are copied because
                // the originals are cleared right after for the next page.
                if (mediaEntityList.size() > 1000) {
                    ProcessMedia processMedia = new ProcessMedia(
                            new ArrayList<>(allEntity),
                            new ArrayList<>(mediaEntityList)
                    );
                    // Local copy of the page number, taken before the increment below, so the
                    // UI-thread task routes page 0 to onAlbumMediaLoad even if later pages are cut
                    // meanwhile.
                    final int mIndexPage = this.mIndexPage;
                    ThreadHelper.runOnUIThread(() -> {
                        if (mIndexPage==0) {
                            LogHelper.e("pribevia", "扫描完成：第"+mIndexPage+"页，共" + processMedia.allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis()-startTime) + "ms");
                            startTime = System.currentTimeMillis();
                            mCallbacks.onAlbumMediaLoad(processMedia);
                        } else {
                            LogHelper.e("pribevia", "扫描完成：第"+mIndexPage+"页，共" + processMedia.allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis()-startTime) + "ms");
                            startTime = System.currentTimeMillis();
                            mCallbacks.onAlbumMediaLoadNextPage(processMedia);
                        }
                    });
                    this.mIndexPage++;
                    // pageOffset carries the size of everything already sent, which keeps head
                    // positions and group ranges absolute across pages.
                    pageOffset += allEntity.size();
                    allEntity.clear();
                    mediaEntityList.clear();
                }
                lastFormatDateTime = lastEntity.getFormatDate();
                // The new group opens with a header (id -2). Its absolute index becomes the head
                // position of the group's first row; later rows get it through startHeadIndex
                // passed to the factory.
                headerEntity = MediaEntity.newBuilder().id(-2L).createTime(lastEntity.getCreateTime()).formatDate(lastEntity.getFormatDate()).build();
                startHeadIndex = pageOffset + allEntity.size();
                lastEntity.setHeadPosition(startHeadIndex);
                allEntity.add(headerEntity);
                readIndex++;
            }
            cacheHead.add(lastEntity);
            startMediaIndex++;
        }

        // After the loop the last group is still buffered. Its range is set from the buffer size
        // before the filter below runs.
        if (headerEntity != null) {
            headerEntity.setGroupMediaList(allEntity.size() + pageOffset, pageOffset + allEntity.size() + cacheHead.size() - 1);
        }
        // Flushes the last group with the same filter and numbering used at a boundary.
        if (cacheHead.size() > 0) {
            cacheValidHead.clear();
            _cacheValidHead.clear();
            for (MediaEntity entity : cacheHead) {
                if (!uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLowVersionLocalPath()))
                        && !uploadedPath.contains(StringHelper.MD5(entity.getLowVersionLocalPath()))) {
                    _cacheValidHead.add(entity);
                }
            }
            cacheValidHead.addAll(_cacheValidHead);
            for (MediaEntity entity : cacheValidHead) {
                entity.setPosition(dbIndex);
                entity.setReadPosition(readIndex);
                readIndex++;
                dbIndex++;
            }

            allEntity.addAll(cacheValidHead);
            mediaEntityList.addAll(cacheValidHead);
            cacheHead.clear();
        }

        // Final padding uses (3 - n % 3) % 3, so a full row adds nothing: n = 4 -> 2 placeholders,
        // n = 3 -> 0. Unlike the in-loop padding, these entries do not advance readIndex, since
        // nothing follows them.
        if (allEntity.size() > 0) {
            MediaEntity lastEntity2 = allEntity.get(allEntity.size() - 1);
            int completionCount = (3 - (startMediaIndex % 3)) % 3;
            for (int i = 0; i < completionCount; i++) {
                allEntity.add(MediaEntity.newBuilder().id(-4L).createTime(lastEntity2.getCreateTime()).formatDate(lastEntity2.getFormatDate()).build());
            }
            allEntity.add(MediaEntity.newBuilder().id(-3L).createTime(lastEntity2.getCreateTime()).formatDate(lastEntity2.getFormatDate()).build());
        }
        LogHelper.e("pribevia", "归纳数据完成：共" + allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis() - startTime) + "ms");

        // Whatever remains is returned as the last page. The cursor is not closed here.
        return new ProcessMedia(allEntity, mediaEntityList);
    }

    /**
     * Same grouping, filtering, paging and padding as processCursorData, for a cursor from
     * DBManager read with valueNewOf. No key is computed here, so the format date the entity
     * carries is used and no year check happens. Matching depends on isOldMode, a trailing group
     * with no kept rows loses its header, and the cursor is closed at the end.
     */
    private ProcessMedia processCursorData2(Cursor cursor, AlbumAIMediaCallbacks mCallbacks) {
        List<MediaEntity> allEntity = new ArrayList<>();
        List<MediaEntity> mediaEntityList = new ArrayList<>();

        String lastFormatDateTime = "";
        MediaEntity lastEntity;
        MediaEntity headerEntity = null;
        int startHeadIndex = 0, readIndex = 0, dbIndex = 0;//startHeadIndex 所在组标题的索引，readIndex 读取索引(含标题和空占位)，dbIndex 内容索引（仅内容，不包含空占位）
        int pageOffset = 0;//已分页回调出去的条目数
        int startMediaIndex = 0;//组内图片计数
        List<MediaEntity> cacheHead = new ArrayList<>();
        List<MediaEntity> _cacheValidHead = new ArrayList<>();
        List<MediaEntity> cacheValidHead = new ArrayList<>();
        while (cursor.moveToNext() && !isDestroy) {
            lastEntity = MediaEntity.valueNewOf(cursor, startHeadIndex, dbIndex, readIndex);
            if (!TextUtils.equals(lastFormatDateTime, lastEntity.getFormatDate())) {
                cacheValidHead.clear();
                _cacheValidHead.clear();
                for (MediaEntity entity : cacheHead) {
                    boolean canUpload;
                    // For old-format records a row is dropped if the short form of its content
                    // URI, the short form of its low-version path or that path's MD5 is recorded.
                    // Otherwise only the URI's short form is checked.
                    if (isOldMode) {
                        canUpload = !uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLocalUri()))
                                && !uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLowVersionLocalPath()))
                                && !uploadedPath.contains(StringHelper.MD5(entity.getLowVersionLocalPath()));
                    } else {
                        canUpload = !uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLocalUri()));
                    }
                    if (canUpload) {
                        _cacheValidHead.add(entity);
                    }
                }
                cacheValidHead.addAll(_cacheValidHead);
                if (headerEntity != null) {
                    headerEntity.setGroupMediaList(allEntity.size() + pageOffset, allEntity.size() + pageOffset + cacheValidHead.size() - 1);
                }
                // Same empty-group removal as in processCursorData: the header goes and the
                // counters step back.
                if (cacheValidHead.isEmpty()) {
                    if (!allEntity.isEmpty()) {//把空标题剔除出去
                        allEntity.remove(headerEntity);
                        mediaEntityList.remove(headerEntity);
                        startMediaIndex -= cacheHead.size();
                        readIndex--;
                    }
                    cacheHead.clear();
                } else {
                    for (MediaEntity entity : cacheValidHead) {
                        entity.setPosition(dbIndex);
                        entity.setReadPosition(readIndex);
                        dbIndex++;
                        readIndex++;
                    }
                    allEntity.addAll(cacheValidHead);
                    mediaEntityList.addAll(cacheValidHead);
                    cacheHead.clear();
                    if (allEntity.size() != 0) {
                        int completionCount = startMediaIndex % 3;
                        if (completionCount != 0) {
                            int total = 3 - completionCount;
                            for (int i = 0; i < total; i++) {
                                allEntity.add(MediaEntity.newBuilder().id(-4L).createTime(lastEntity.getCreateTime()).formatDate(lastEntity.getFormatDate()).build());
                                readIndex++;
                            }
                        }
                        allEntity.add(MediaEntity.newBuilder().id(-3L).createTime(lastEntity.getCreateTime()).formatDate(lastEntity.getFormatDate()).build());
                        readIndex++;
                        startMediaIndex = 0;
                    }

                }

                // Same page cut as in processCursorData, with copies posted to the UI thread and
                // pageOffset advanced.
                if (mediaEntityList.size() > 1000) {
                    ProcessMedia processMedia = new ProcessMedia(
                            new ArrayList<>(allEntity),
                            new ArrayList<>(mediaEntityList)
                    );
                    final int mIndexPage = this.mIndexPage;
                    ThreadHelper.runOnUIThread(() -> {
                        if (mIndexPage==0) {
                            LogHelper.e("pribevia", "扫描完成：第"+mIndexPage+"页，共" + processMedia.allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis()-startTime) + "ms");
                            startTime = System.currentTimeMillis();
                            mCallbacks.onAlbumMediaLoad(processMedia);
                        } else {
                            LogHelper.e("pribevia", "扫描完成：第"+mIndexPage+"页，共" + processMedia.allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis()-startTime) + "ms");
                            startTime = System.currentTimeMillis();
                            mCallbacks.onAlbumMediaLoadNextPage(processMedia);
                        }
                    });
                    this.mIndexPage++;
                    pageOffset += allEntity.size();
                    allEntity.clear();
                    mediaEntityList.clear();
                }
                lastFormatDateTime = lastEntity.getFormatDate();
                headerEntity = MediaEntity.newBuilder().id(-2L).createTime(lastEntity.getCreateTime()).formatDate(lastEntity.getFormatDate()).build();
                startHeadIndex = allEntity.size() + pageOffset;
                lastEntity.setHeadPosition(startHeadIndex);
                allEntity.add(headerEntity);
                readIndex++;
            }
            cacheHead.add(lastEntity);
            startMediaIndex++;
        }

        if (headerEntity != null) {
            headerEntity.setGroupMediaList(allEntity.size() + pageOffset, pageOffset + allEntity.size() + cacheHead.size() - 1);
        }
        if (cacheHead.size() > 0) {
            cacheValidHead.clear();
            _cacheValidHead.clear();
            for (MediaEntity entity : cacheHead) {
                boolean canUpload;
                if (isOldMode) {
                    canUpload = !uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLocalUri()))
                            && !uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLowVersionLocalPath()))
                            && !uploadedPath.contains(StringHelper.MD5(entity.getLowVersionLocalPath()));
                } else {
                    canUpload = !uploadedPath.contains(UnUploadMediaCollection.getShortPath(entity.getLocalUri()));
                }
                if (canUpload) {
                    _cacheValidHead.add(entity);
                }
            }
            cacheValidHead.addAll(_cacheValidHead);
            // A final group whose rows were all uploaded leaves no trailing header behind.
            if (cacheValidHead.isEmpty()) {
                allEntity.remove(headerEntity);//最尾部是无效标签的，直接清除
            } else {
                for (MediaEntity entity : cacheValidHead) {
                    entity.setPosition(dbIndex);
                    entity.setReadPosition(readIndex);
                    dbIndex++;
                    readIndex++;
                }

                allEntity.addAll(cacheValidHead);
                mediaEntityList.addAll(cacheValidHead);
                cacheHead.clear();
            }

        }

        if (allEntity.size() > 0) {
            MediaEntity lastEntity2 = allEntity.get(allEntity.size() - 1);
            int completionCount = (3 - (startMediaIndex % 3)) % 3;
            for (int i = 0; i < completionCount; i++) {
                allEntity.add(MediaEntity.newBuilder().id(-4L).createTime(lastEntity2.getCreateTime()).formatDate(lastEntity2.getFormatDate()).build());
            }
            allEntity.add(MediaEntity.newBuilder().id(-3L).createTime(lastEntity2.getCreateTime()).formatDate(lastEntity2.getFormatDate()).build());
        }
        // Closed here, since load opened this cursor on its own thread rather than through a
        // loader.
        cursor.close();
        LogHelper.e("pribevia", "归纳数据完成：共" + allEntity.size() + "条记录,耗时：" + (System.currentTimeMillis() - startTime) + "ms");

        return new ProcessMedia(allEntity, mediaEntityList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Forwards a loader reset so the receiver can drop data tied to the old cursor.
        if (null != mCallbacks) {
            mCallbacks.onAlbumMediaReset();
        }
    }

    /**
     * Set callbacks for album data.
     *
     * @param callbacks AlbumAIMediaCallbacks.
     */
    public void setCallbacks(AlbumAIMediaCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void onPause() {
        // Destroying the loader stops its cursor deliveries; a later load starts a new one.
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
    }

    public void onDestroy() {
        // Unsubscribing drops any pending Rx delivery, and the flag stops a walk in progress after
        // its current row. Page tasks already posted keep the callback they were given.
        if (subscription!=null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        isDestroy = true;
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        mCallbacks = null;
    }

    /**
     * Reads every upload record first so filtering has its set, then picks a source: the DBManager
     * cursor when it has rows and Global allows it, otherwise the loader. All of this runs through
     * ThreadHelper.runOnPrimeThread; only delivery and loader calls go to the UI thread. Each
     * letter appended to sb4log tags a step for postLog.
     */
    public void load(final MediaAlbum album) {
        sb4log.append("load|");
        ThreadHelper.runOnPrimeThread(() -> {
            //先加载已上传的数据
            List<NMomentUploaded> uploads = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadList();
            // A new set is made on every call, so a reload sees records added since the last one.
            uploadedPath = new HashSet<>();
            for (NMomentUploaded uploaded : uploads) {
                if (!isOldMode && !uploaded.path.startsWith("content") && !uploaded.path.startsWith("/")) {
                    isOldMode = true;
                }
                uploadedPath.add(UnUploadMediaCollection.getShortPath(uploaded.path));
            }
            sb4log.append("A:" + uploads.size() + "|");
            // DB branch: the walk runs right here, off the UI thread, and the final page is posted
            // afterward. mIndexPage is reset because this path bypasses onCreateLoader.
            if (DBManager.getInstance().getCount()!=0 && Global.canUseLegoDB()) {
                sb4log.append("C|");
                mIndexPage = 0;
                Cursor cursor = DBManager.getInstance().queryGroupByDate(MimeType.ofAll(), album.getBucketId(), 1, 3);//单独线程需要主动关闭
                sb4log.append("D:" + cursor.getCount() + "|");
                ProcessMedia processMedia = processCursorData2(cursor, mCallbacks);
                sb4log.append("E:" + processMedia + "|");
                if (processMedia!=null && mCallbacks!=null) {
                    sb4log.append("F:" + (processMedia.allEntity!=null ?processMedia.allEntity.size():-1) + "=" +(processMedia.mediaEntityList!=null ?processMedia.mediaEntityList.size():-1) + "|");
                    ThreadHelper.runOnUIThread(() -> {
                        sb4log.append("G:" + mIndexPage +"|");
                        // mIndexPage, read on the UI thread, tells whether pages were already cut
                        // during the walk.
                        if (mIndexPage==0) {
                            mCallbacks.onAlbumMediaLoad(processMedia);
                        } else {
                            mCallbacks.onAlbumMediaLoadNextPage(processMedia);
                        }
                    });
                }
            } else {
                // Loader branch: LoaderManager must be driven from the main thread. restartLoader
                // replaces an existing loader's data and initLoader creates one; both lead to
                // onCreateLoader and then onLoadFinished.
                sb4log.append("B|");
                ThreadHelper.runOnUIThread(() -> {
                    startTime = System.currentTimeMillis();
                    Bundle args = new Bundle();
                    args.putParcelable(ARGS_ALBUM, album);
                    Loader loader = mLoaderManager.getLoader(LOADER_ID);
                    if (null != loader) {
                        mLoaderManager.restartLoader(LOADER_ID, args, this);
                    } else {
                        mLoaderManager.initLoader(LOADER_ID, args, this);
                    }
                });
            }

        });


    }

    public void postLog() {
        // Sends all accumulated markers as one statistics event.
        THStatisticsUtils.recordEventOnlyToOurServer("A_UNUpload_log", sb4log.toString());
    }

    private void loadNextPage (MediaAlbum album) {
        // Restarts under the same loader id, so the previous cursor is replaced and onCreateLoader
        // resets the page counter. onLoadFinished uses this for the retry under a lowered sort
        // setting.
        startTime = System.currentTimeMillis();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        mLoaderManager.restartLoader(LOADER_ID, args, this);
    }

    /**
     * Callbacks for loaded album media.
     */
    public interface AlbumAIMediaCallbacks {
        /**
         * Receives page 0 of a scan. Every delivery path posts to the UI thread.
         */
        void onAlbumMediaLoad(ProcessMedia cursor);
        /**
         * Receives each later page. Indices inside continue from earlier pages through pageOffset.
         */
        void onAlbumMediaLoadNextPage(ProcessMedia cursor);
        /**
         * Called when the loader is reset.
         */
        void onAlbumMediaReset();
    }
}
