package app.galdarex.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.soltefen.thcommon.util.CollectionUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.fragment.SimpleNormalMediaFragment;
import com.seltanex.soltefen.views.upload.local_gallery.model.AlbumMediaCollection;
import com.seltanex.soltefen.views.upload.local_gallery.model.ProcessMedia;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import analytics.EventTracker;

import app.media2.MediaBaseCallbacks;
import app.support.SoftDataHolder;

import java.util.List;

/**
 * Loads local media for the bound view. After a non-empty load it hands all entities to a fresh
 * MediaLoader for a delayed second pass. After release, destroyed makes late callbacks do nothing.
 */
public class MediaPresenter extends SoftDataHolder<MediaBaseCallbacks> {

    public AlbumMediaCollection mediaCollection;
    public int page;
    public boolean showUploaded;
    public MediaLoader mediaLoader;
    public boolean created;
    public boolean destroyed;

    public MediaPresenter(MediaBaseCallbacks view, int loadType, int pageSize, boolean showUploaded) {
        super(view);
        if (AppState.logBuffer != null) {
            AppState.logBuffer.append("|SPinit|");
        }
        this.page = loadType;
        this.showUploaded = showUploaded;

        mediaCollection = new AlbumMediaCollection(showUploaded, pageSize, true);
        mediaCollection.setCallbacks(new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(ProcessMedia processMedia) {
                // Collection callbacks can still arrive after release, and destroyed drops them.
                if (destroyed) {
                    return;
                }
                if (getData() != null) {
                    getData().onUpdateData(processMedia.mediaEntityList, processMedia.allEntity);
                    if (!CollectionUtils.isEmpty(processMedia.allEntity)) {
                        if (AppState.logBuffer != null) {
                            AppState.logBuffer.append("SHOW:").append(CollectionUtils.isEmpty(processMedia.mediaEntityList) ? -1 : processMedia.mediaEntityList.size()).append("/").append(processMedia.allEntity.size()).append("=").append((getData() != null) ? "U" : "").append("|");
                        }
                        // The view is prepared and released before the second pass is scheduled,
                        // so the first list shows without waiting for MediaLoader.
                        getData().onPrepare();
                        getData().onRelease();
                        scheduleDisplay(processMedia.allEntity);
                    } else {
                        getData().onRefresh();
                    }
                }
            }

            @Override
            public void onAlbumMediaReset() {

            }
        });
    }

    /**
     * Whitelisted users skip the MediaLoader pass entirely. Otherwise applyMedia runs through
     * ThreadHelper.runOnIdle with the 3000 argument.
     */
    public final void scheduleDisplay(final List<MediaEntity> processMedia) {
        if (Global.isWhitelistedUser()) {
            return;
        }
        List<MediaEntity> finalProcessMedia = processMedia;
        ThreadHelper.runOnIdle(() -> {
            applyMedia(finalProcessMedia);
        }, 3000);
    }

    public void release() {
        destroyed = true;
        if (mediaLoader != null) {
            mediaLoader.release();
            mediaLoader = null;
        }
        if (mediaCollection != null) {
            mediaCollection.onDestroy();
        }
        clearData();
    }

    /**
     * Precondition: the view is a SimpleNormalMediaFragment and getData() is non-null. Returns
     * true unless the host is a SimplePhotoLocalGridActivity with showAllGallery false.
     */
    public final boolean shouldShowUploaded() {
        return !(((SimpleNormalMediaFragment) getData()).getActivity() instanceof SimplePhotoLocalGridActivity) ||
                ((SimplePhotoLocalGridActivity) ((SimpleNormalMediaFragment) getData()).getActivity()).showAllGallery;
    }

    /**
     * allEntity is not read. This only publishes the current mediaLoader as the grid activity's
     * mediaPicker once the loader delivers a result.
     */
    public final void syncSource(List<MediaEntity> allEntity) {
        if (destroyed || getData() == null) {
            return;
        }
        if (((SimpleNormalMediaFragment) getData()).getActivity() instanceof SimplePhotoLocalGridActivity) {
            ((SimplePhotoLocalGridActivity) ((SimpleNormalMediaFragment) getData()).getActivity()).mediaPicker = mediaLoader;
        }
    }

    /**
     * The previous loader is released first, so its subscription stops and its callbacks no longer
     * reach syncSource. The new loader gets no view, so its results arrive only through the
     * callback.
     */
    public final void applyMedia(List<MediaEntity> processMedia) {
        if (destroyed) {
            return;
        }
        if (AppState.logBuffer != null) {
            AppState.logBuffer.append("|^").append(processMedia == null ? -1 : processMedia.size()).append("^|");
        }
        if (mediaLoader != null) {
            mediaLoader.release();
        }
        mediaLoader = new MediaLoader();
        mediaLoader.start(processMedia, o -> MediaPresenter.this.syncSource((List<MediaEntity>) o));
    }

    /**
     * Like AlbumOnlyPresenter.start, this runs at most once; the log line records repeated calls.
     */
    public void start(FragmentActivity fragmentActivity) {
        if (AppState.logBuffer != null) {
            AppState.logBuffer.append("|SPc:" + created + "|");
        }
        if (created)
            return;
        created = true;

        if (mediaCollection != null) {
            mediaCollection.onCreate(fragmentActivity);
        }
        EventTracker.trackFailureEvent("A_Local_Loading_aaa", "V2");
        loadMedia();
    }

    public void pause() {
        if (AppState.logBuffer != null) {
            AppState.logBuffer.append("|SPp|");
        }
        if (mediaCollection != null) {
            mediaCollection.onPause();
        }
    }

    public void loadMedia() {
        if (AppState.logBuffer != null) {
            AppState.logBuffer.append("|SPLD|");
        }
        // getData() is not null-checked here, so this must not be called after release clears the
        // view.
        getData().onReset();
        mediaCollection.showOrHideUploaded(shouldShowUploaded());
        // A null or empty global bucket id loads every album; otherwise only that bucket is
        // loaded.
        if (TextUtils.isEmpty(Global.getAlbumBucketId())) {
            mediaCollection.load(page, MediaAlbum.allOf(), showUploaded);
        } else {
            mediaCollection.load(page, MediaAlbum.onlyOf(Global.getAlbumBucketId()), showUploaded);
        }
    }

    public void loadAlbum(MediaAlbum album) {
        if (AppState.logBuffer != null) {
            AppState.logBuffer.append("|SPraf|");
        }
        if (mediaCollection == null) {
            return;
        }
        getData().onReset();
        mediaCollection.showOrHideUploaded(shouldShowUploaded());
        mediaCollection.load(page, album, showUploaded);
    }

    public void setShowUploaded(boolean showUploaded) {
        if (AppState.logBuffer != null) {
            AppState.logBuffer.append("|SPhu:" + showUploaded + "|");
        }
        mediaCollection.showOrHideUploaded(showUploaded);
        EventTracker.trackFailureEvent("A_Local_Loading_aaa", "V3:" + showUploaded);
        loadMedia();
    }
}
