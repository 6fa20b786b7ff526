/*
 * Counts device photos and videos that have no matching uploaded-moment record, and reports the
 * two totals through UnLoadCallbacks on the UI thread. Each load first rebuilds a set of keys from
 * the stored upload paths with getShortPath. It then derives the same key form for each media item
 * and counts the items whose key is absent; in old mode it also checks the MD5 of the item's data
 * path. load() reads media through two LoaderManager loaders, while loadV2() runs one query on the
 * local media database. onPause releases the loaders, and after onDestroy no callback is
 * delivered.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.seltanex.soltefen.app.AppStateTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.MediaDBImgLoaderManager;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.MediaDBVideoLoaderManager;
import com.soltefen.lego.dao.LegoItemDao;
import com.soltefen.lego.manager.DBManager;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

public class UnUploadMediaCollection {

    /**
     * Loader ids within the activity's LoaderManager; another loader on the same activity using 3
     * or 4 would be destroyed or reused by this class's loader calls.
     */
    private static final int LOADER_IMG_ID = 3;
    private static final int LOADER_VID_ID = 4;

    private LoaderManager mLoaderManager;
    private final WeakReference<Context> mContext;
    private UnLoadCallbacks mCallbacks;
    /**
     * Keys in getShortPath form for every stored upload path, refilled by loadUnloadedData at the
     * start of each load.
     */
    private final Set<String> uploadedSet = new HashSet<>();
    private boolean isDestroy = false;
    /**
     * Turned on when any stored path is neither a content URI nor an absolute path. Nothing clears
     * it, so it stays on for this object's life and adds the MD5 check in hasUploaded.
     */
    private boolean isOldMode = false;

    /**
     * Totals reported to the callback; load() starts them at -1, loadV2() at 0.
     */
    private int pictureCount;
    private int videoCount;

    public interface UnLoadCallbacks {
        void onUnload(int pictureCount, int videoCount);
    }


    /**
     * The activity is held only weakly, and the LoaderManager is scoped to that activity.
     */
    public UnUploadMediaCollection(FragmentActivity context,
                                   UnLoadCallbacks callbacks) {
        this.mLoaderManager = LoaderManager.getInstance(context);
        this.mContext = new WeakReference<Context>(context);
        this.mCallbacks = callbacks;
    }

    public static String getShortPath(String path) {
        if(TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("content")) {
            if (path.contains("image")) {
                return "I" + Uri.parse(path).getLastPathSegment();
            } else {
                return "V" + Uri.parse(path).getLastPathSegment();
            }
        } else if(path.startsWith("/")) {
            File file = new File(path);
            String shortPath = file.getName();
            return path.length() + shortPath;
        } else {
            return path;
        }
    }

    @Deprecated
    public void load() {
        loadUnloadedData();
        // -1 marks a count whose loader has not delivered yet. Both counts must rise above it before
        // the callback fires.
        pictureCount = -1;
        videoCount = -1;
        // Loader work is posted to the UI thread; if onDestroy ran first, the null manager makes
        // it return.
        ThreadHelper.runOnUI(() -> {
            if(mLoaderManager == null) {
                return;
            }
            // initLoader reuses an existing loader with the same id, so the old ones are destroyed
            // first to force a fresh query and new callbacks.
            mLoaderManager.destroyLoader(LOADER_IMG_ID);
            mLoaderManager.destroyLoader(LOADER_VID_ID);
            mLoaderManager.initLoader(LOADER_IMG_ID, null, new MediaDBImgLoaderManager(new DataCallback<HashSet<Pair<String, String>>>() {
                @Override
                public void dataLoadSuccess(HashSet<Pair<String, String>> data, Object... t) {
                    pictureCount = 0;
                    for(Pair<String, String> item : data) {
                        // Stops counting once the object is destroyed, leaving the count partial
                        // and skipping the callback.
                        if(isDestroy) {
                            return;
                        }
                        if(!hasUploaded(item)) {
                            pictureCount++;
                        }
                    }

                    // Fires only once both loaders have delivered, so whichever finishes second
                    // reports; if either fails, its count stays -1 and nothing is reported.
                    if(pictureCount > -1 && videoCount > -1) {
                        ThreadHelper.runOnUI(() -> {
                            if(mCallbacks != null) {
                                // Each count was reset to 0 when its loader delivered, so it is
                                // reported as is.
                                mCallbacks.onUnload(pictureCount, videoCount);
                            }
                        });
                    }
                }

                @Override
                public void dataLoadFail(Object... t) {
                }
            }));

            mLoaderManager.initLoader(LOADER_VID_ID, null, new MediaDBVideoLoaderManager(new DataCallback<HashSet<Pair<String, String>>>() {
                @Override
                public void dataLoadSuccess(HashSet<Pair<String, String>> data, Object... t) {
                    videoCount = 0;
                    for(Pair<String, String> item : data) {
                        if(isDestroy) {
                            return;
                        }
                        if(!hasUploaded(item)) {
                            videoCount++;
                        }
                    }

                    if(pictureCount > -1 && videoCount > -1) {
                        ThreadHelper.runOnUI(() -> {
                            if(mCallbacks != null) {
                                mCallbacks.onUnload(pictureCount, videoCount);
                            }
                        });
                    }
                }

                @Override
                public void dataLoadFail(Object... t) {
                }
            }));
        });
    }

    /**
     * An item pairs a content URI string with a data path. The URI key is always checked, and in
     * old mode a match on the MD5 of the data path also counts.
     */
    private boolean hasUploaded(Pair<String, String> item) {
        if(isOldMode) {
            return uploadedSet.contains(getShortPath(item.getFirst())) || uploadedSet.contains(StringHelper.MD5(item.getSecond()));
        } else {
            return uploadedSet.contains(getShortPath(item.getFirst()));
        }
    }

    /**
     * Reads the local media database synchronously on the calling thread and posts only the result
     * to the UI thread.
     */
    public void loadV2() {
        loadUnloadedData();
        pictureCount = 0;
        videoCount = 0;
        Context context = mContext == null ? null : mContext.get();
        // When the local media database is empty and the app is in the foreground, a refresh is
        // started; this pass still counts whatever the query returns now.
        if (context != null && DBManager.getInstance().getCount() == 0L && AppStateTracker.getInstance().isForeground()) {
            LoadDBService.refreshDB(context, Global.getMediaOrderByType());
        }

        Cursor cursor = DBManager.getInstance().queryGroupByDate(MimeType.ofAll(), "-1", 1, 3);
        if(cursor != null) {
            // Rewinds to before the first row so the loop visits every row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                boolean isVideo = MimeType.isVideo(cursor.getString(LegoItemDao.Properties.MediaMimeType.ordinal));
                // Rebuilds the MediaStore content URI from the media id, which gives keys in the
                // same form as uploaded content paths; a video with id 42 yields V42.
                Uri contentUri = Uri.withAppendedPath(isVideo ?
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(LegoItemDao.Properties.MediaId.ordinal) + "");
                Pair<String, String> item = new Pair<>(contentUri.toString(), cursor.getString(LegoItemDao.Properties.MediaData.ordinal));
                if(!hasUploaded(item)) {
                    if(isVideo) {
                        videoCount++;
                    } else {
                        pictureCount++;
                    }
                }
            }
            cursor.close();
        }
        // No callback is made when both counts are zero.
        if(pictureCount + videoCount > 0) {
            ThreadHelper.runOnUI(() -> {
                if(mCallbacks != null) {
                    mCallbacks.onUnload(pictureCount, videoCount);
                }
            });
        }
    }

    /**
     * Refills uploadedSet from all stored upload records and skips records whose key is empty.
     */
    private void loadUnloadedData() {
        uploadedSet.clear();
        List<NMomentUploaded> list = NMomentUploadedDaoOfflineDBA.getInstance().getAllUploadList();
        for (NMomentUploaded d : list) {
            String path = d.path;
            String shortPath = getShortPath(path);
            if(!TextUtils.isEmpty(shortPath)) {
                uploadedSet.add(shortPath);
                if(!isOldMode && !path.startsWith("content") && !path.startsWith("/")) {
                    isOldMode = true;
                }
            }
        }
    }

    public void onPause() {
        // Release album loader
        if(mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_IMG_ID);
            mLoaderManager.destroyLoader(LOADER_VID_ID);
        }
    }

    /**
     * Marks the object destroyed so running loader loops stop, then drops the manager and
     * callbacks so posted work does nothing. A later load() rebuilds the set but starts no
     * loaders.
     */
    public void onDestroy() {
        isDestroy = true;
        onPause();
        mLoaderManager = null;
        mCallbacks = null;
    }
}
