/*
 * Counts the device pictures and videos that are not yet in the uploaded record and reports both
 * counts through UnLoadCallbacks.onUnload on the UI thread. Each load first rebuilds uploadedSet
 * from the paths stored by NMomentUploadedDao, reduced to short keys by getShortPath, and
 * hasUploaded checks each candidate against it. load uses two LoaderManager loaders with image and
 * video callbacks, while loadV2 walks a LegoManager cursor on the calling thread. onPause destroys
 * both loaders. onDestroy also sets isDestroy, which stops the counting loops, and drops the
 * loader manager and the callbacks.
 */
package com.seltanex.soltefen.views.upload.local_gallery.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.seltanex.soltefen.app.ActivityTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.soltefen.lego.dao.LegoItemDao;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.EventLogger;

import app.gallery.ImageCursorCallbacks;
import app.gallery.VideoCursorCallbacks;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.db2.NMomentUploadedDao;

import kotlin.Pair;

import app.lego.LegoManager;

public class UnUploadMediaCollection {
    private LoaderManager mLoaderManager;
    /**
     * Held weakly so this object does not keep the activity alive; once the context is gone,
     * loadV2 skips starting LoadDBService.
     */
    private final WeakReference<Context> mContext;
    private UnLoadCallbacks mCallbacks;
    private static final int LOADER_IMG_ID = 3;
    private static final int LOADER_VID_ID = 4;
    private int pictureCount;
    private int videoCount;
    /**
     * Short keys of every stored uploaded path, rebuilt from scratch by each load.
     */
    private final Set<String> uploadedSet = new HashSet<>();
    private boolean isDestroy = false;
    private boolean isOldMode = false;

    public interface UnLoadCallbacks {
        void onUnload(int pictureCount, int videoCount);
    }

    public UnUploadMediaCollection(FragmentActivity context, UnLoadCallbacks listener) {
        mLoaderManager = LoaderManager.getInstance(context);
        mContext = new WeakReference<Context>(context);
        mCallbacks = listener;
    }

    public static String getShortPath(String path) {
        if(TextUtils.isEmpty(path)) return "";

        if(path.startsWith("content")) {
            if(path.contains("image"))
                return "I" + Uri.parse(path).getLastPathSegment();
            else
                return "V" + Uri.parse(path).getLastPathSegment();
        }
        else if(path.startsWith("/")){
            return path.length() + new File(path).getName();
        }
        return path;
    }

    private boolean hasUploaded(Pair uri) {
        if(isOldMode) {
            // In old mode, a match on the MD5 of the pair's second string also counts as uploaded.
            return uploadedSet.contains(getShortPath((String) uri.getFirst())) || uploadedSet.contains(StringFormatUtils.md5((String) uri.getSecond()));
        }

        return uploadedSet.contains(getShortPath((String) uri.getFirst()));
    }

    private void loadUnloadedData() {
        // Cleared first so that records deleted since the last load no longer count.
        uploadedSet.clear();
        final List<NMomentUploaded> list = NMomentUploadedDao.getInstance().getAllPaths();
        for(NMomentUploaded nMomentUploaded : list) {
            String path = nMomentUploaded.path;
            String shortPath = getShortPath(path);
            if(!TextUtils.isEmpty(shortPath)) {
                uploadedSet.add(shortPath);
                if(!isOldMode) {
                    // Any stored path that is neither a content URI nor an absolute path switches
                    // on old mode, and nothing in this class turns it off again.
                    if(!path.startsWith("content") && !path.startsWith("/")) isOldMode = true;
                }
            }
        }
    }

    @Deprecated
    public void load() {
        loadUnloadedData();

        // -1 marks a count whose loader has not delivered yet. A notification fires only once both
        // counts rise above -1, that is, once each loader has delivered.
        pictureCount = videoCount = -1;
        // The loader work is posted to the UI thread. Destroying both loaders first makes
        // initLoader create fresh loaders with these callbacks instead of reusing the existing
        // ones.
        ThreadHelper.runOnUI(() -> {
            if (mLoaderManager == null) {
                return;
            }
            mLoaderManager.destroyLoader(LOADER_IMG_ID);
            mLoaderManager.destroyLoader(LOADER_VID_ID);

            mLoaderManager.initLoader(LOADER_IMG_ID, null, new ImageCursorCallbacks(new EventLogger() {
                @Override
                public void logEvent(Object result, Object[] args) {
                    HashSet<Pair<String, String>> pathSet = (HashSet<Pair<String, String>>) result;
                    countPictures(pathSet, args);
                }

                @Override
                public void logDefault(Object... args) {

                }

                public void countPictures(HashSet<Pair<String, String>> pathSet, Object[] args) {
                    pictureCount = 0;
                    for (Pair uri : pathSet) {
                        // After onDestroy the loop exits early and no count is reported.
                        if (isDestroy) {
                            return;
                        }
                        if (hasUploaded(uri)) {
                            continue;
                        }

                        pictureCount++;
                    }

                    if (pictureCount > -1 && videoCount > -1) {
                        ThreadHelper.runOnUI(()-> notifyUnloadedCounts());
                    }
                }

                public final void notifyUnloadedCounts() {
                    // Each count was reset to 0 when its loader delivered, so it is reported as is
                    if (mCallbacks != null) {
                        mCallbacks.onUnload(pictureCount, videoCount);
                    }
                }
            }));

            mLoaderManager.initLoader(LOADER_VID_ID, null, new VideoCursorCallbacks(new EventLogger() {
                @Override
                public void logEvent(Object result, Object[] args) {
                    HashSet<Pair<String, String>> pathSet = (HashSet<Pair<String, String>>) result;
                    countVideos(pathSet, args);
                }

                @Override
                public void logDefault(Object... args) {

                }

                public void countVideos(HashSet<Pair<String, String>> pathSet, Object[] args) {
                    videoCount = 0;
                    for (Pair uri : pathSet) {
                        // After onDestroy the loop exits early and no count is reported.
                        if (isDestroy) {
                            return;
                        }
                        if (hasUploaded(uri)) {
                            continue;
                        }

                        videoCount++;
                    }

                    if (pictureCount > -1 && videoCount > -1) {
                        ThreadHelper.runOnUI(()-> notifyUnloadedCounts());
                    }
                }

                private void notifyUnloadedCounts() {
                    // Each count was reset to 0 when its loader delivered, so it is reported as is
                    if (mCallbacks != null) {
                        mCallbacks.onUnload(pictureCount, videoCount);
                    }
                }
            }));
        });
    }

    /**
     * Counts synchronously on the calling thread and, unlike load, reports only when at least one
     * item that has not been uploaded is found.
     */
    public void loadV2() {
        loadUnloadedData();

        // Starts at 0 because this path counts both kinds from a single cursor, without waiting
        // for two loaders.
        pictureCount = videoCount = 0;
        Context context = mContext != null ? mContext.get() : null;
        // Starts LoadDBService only when the LegoManager store has no items, the context is still
        // alive and the app is in the foreground. The count below reads whatever the store holds
        // at this moment.
        if (context != null && LegoManager.getInstance().getItemCount() == 0L && ActivityTracker.getInstance().isAppInForeground()) {
            LoadDBService.start(context, Global.getMediaLoadAutoOrderByDate());
        }
        Cursor cursor = LegoManager.getInstance().queryItemsByBucket(MimeType.ofAll(), "-1", 1, 3);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                final String mimeType = cursor.getString(LegoItemDao.Properties.MediaMimeType.ordinal);
                boolean isVideo = MimeType.isVideo(mimeType);
                Uri baseUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Rebuilds the MediaStore content URI from the stored media id. An image with id
                // 42 yields .../images/media/42, whose short key I42 matches the key stored for an
                // uploaded content path.
                final String contentUri = Uri.withAppendedPath(baseUri, "" + cursor.getLong(LegoItemDao.Properties.MediaId.ordinal)).toString();
                final String realPath = cursor.getString(LegoItemDao.Properties.MediaData.ordinal);

                // The content URI goes first and the stored file path second, matching the
                // short-key and MD5 checks in hasUploaded.
                if(hasUploaded(new Pair<>(contentUri, realPath))) {
                    continue;
                }

                if(isVideo) {
                    videoCount++;
                }
                else {
                    pictureCount++;
                }
            }
            cursor.close();
        }

        if((pictureCount + videoCount) > 0) {
            ThreadHelper.runOnUI(()->{
                // Read into a local variable so that a concurrent onDestroy, which sets mCallbacks
                // to null, cannot cause a call on null here.
                UnLoadCallbacks callbacks = mCallbacks;
                if(callbacks != null)
                    callbacks.onUnload(pictureCount, videoCount);
            });
        }
    }

    /**
     * isDestroy is set before the loaders are torn down so that any counting loop still running
     * stops without reporting.
     */
    public void onDestroy() {
        isDestroy = true;
        onPause();
        mLoaderManager = null;
        mCallbacks = null;
    }

    /**
     * Destroying the loaders stops their callbacks; the next call to load creates them again.
     */
    public void onPause() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_IMG_ID);
            mLoaderManager.destroyLoader(LOADER_VID_ID);
        }
    }

}
