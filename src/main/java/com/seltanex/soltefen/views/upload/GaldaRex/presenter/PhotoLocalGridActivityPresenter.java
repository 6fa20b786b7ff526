/*
 * Presenter for NewPhotoLocalGridActivity. It registers callbacks on an AlbumMediaCollection and
 * an AlbumCollection and forwards their results to the activity. The folder-list cursor becomes a
 * new folder adapter, and media results fill the grid adapter, update the empty view and selection
 * count, and hide the progress dialog. loadData is guarded by the isLoading flag, which is cleared
 * only when a media load callback arrives. destory resets state and calls onDestroy on both
 * collections.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.presenter;

import android.database.Cursor;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Album;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumMediaCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaFolder;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.GaldaRex.model.ProcessMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class PhotoLocalGridActivityPresenter extends BaseUIHelper<NewPhotoLocalGridActivity> {
    /**
     * Set to null by loadImages and destory, and returned by getPhotoData.
     */
    public List<LocalPhotoItemBean> mPhotosData;
    private List<MediaFolder> mData;
    private int mContentType = MimeType.ofAll();
    private List<String> mDefaultSelectList;
    /**
     * Set true by loadData and set false only in onAlbumMediaLoad. Until that callback runs,
     * further loadData calls are ignored.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * -1 at construction and after destory; loadImages sets it to 0.
     */
    private int mPage;
    private boolean mEnableCapture;
    private AlbumMediaCollection mAlbumMediaCollection;

    /**
     * Either collection may be null; callbacks are registered only on the ones present. babyId is
     * captured by the media callback and passed to the adapter on every load.
     */
    public PhotoLocalGridActivityPresenter(NewPhotoLocalGridActivity activity, long babyId, final AlbumMediaCollection albumMediaCollection, final AlbumCollection albumCollection) {
        super(activity);

        mDefaultSelectList = new ArrayList<>();
        mPage = -1;

        // If a sticky input event is present, it is removed so later subscribers do not receive it
        // again.
        NewPhotoLocalGridActivity.PhotoLocalGridInputDataEvent eventInstance = (NewPhotoLocalGridActivity.PhotoLocalGridInputDataEvent) EventBus.getDefault().getStickyEvent(NewPhotoLocalGridActivity.PhotoLocalGridInputDataEvent.class);
        if (eventInstance != null) {
            EventBus.getDefault().removeStickyEvent(NewPhotoLocalGridActivity.PhotoLocalGridInputDataEvent.class);
        }

        mAlbumMediaCollection = albumMediaCollection;
        if(mAlbumMediaCollection != null) {
            mAlbumMediaCollection.setCallbacks(new AlbumMediaCollection.AlbumMediaCallbacks() {
                @Override
                public void onAlbumMediaLoad(ProcessMedia processMedia) {
                    // Replaces the grid data. The empty view shows when allEntity is null or has
                    // no items. The loading flag is cleared last, after the UI updates.
                    getUI().getAdapter().setData(processMedia.mediaEntityList, processMedia.allEntity, babyId,getDefaultSelectList());
                    getUI().showEmpty(processMedia.allEntity == null || processMedia.allEntity.size() < 1);
                    getUI().refreshSelectedCount();
                    getUI().hideProgressDialog();
                    isLoading.set(false);
                }

                @Override
                public void onAlbumMediaReset() {

                }

                @Override
                public void onAlbumMediaLoadCursor(Cursor cursor) {

                }

                @Override
                public void onAlbumMediaLoadNextPage(ProcessMedia processMedia) {
                    // Appends a page without touching the loading flag or the progress dialog.
                    getUI().getAdapter().setNextPageData(processMedia.mediaEntityList,processMedia.allEntity);
                }
            });
        }

        mAlbumCollection = albumCollection;
        if(mAlbumCollection != null){
            mAlbumCollection.setCallbacks(new AlbumCollection.AlbumCallbacks() {
                @Override
                public void onAlbumLoad(Cursor cursor) {
                    // Each album cursor gets a new adapter, which replaces the activity's current
                    // one.
                    AlbumFolderCursorAdapter albumFolderAdapter = new AlbumFolderCursorAdapter(cursor);
                    getUI().setAlbumFolderAdapter(albumFolderAdapter);
                }

                @Override
                public void onAlbumReset() {

                }
            });
        }
    }

    /**
     * Uses the type and capture flag stored by the last loadData call. Before any loadData call,
     * these are MimeType.ofAll() and false.
     */
    public void reloadAlbumFolder(Album album) {
        if(mAlbumMediaCollection != null) {
            mAlbumMediaCollection.reload(mContentType, album,mEnableCapture);
        }
    }

    /**
     * The check and set run inside a synchronized block, so concurrent callers cannot both start a
     * load. Unlike reloadAlbumFolder, this method calls both collections without null checks.
     */
    public void loadData(int type,boolean isCaptrure) {
        synchronized (isLoading) {
            if (isLoading.get()) return;
            isLoading.set(true);
        }
        this.mContentType = type;
        getUI().showDataLoadProgressDialog();

        mAlbumCollection.loadAlbums(mContentType);

        mEnableCapture = isCaptrure;

        // A null or empty stored bucket id loads the all-folders album; otherwise only that bucket
        // is loaded.
        if (TextUtils.isEmpty(com.seltanex.soltefen.app.Global.getAlbumFolderBucketId())) {
            mAlbumMediaCollection.load(mContentType,  Album.allOf(),mEnableCapture);
        } else {
            mAlbumMediaCollection.load(mContentType, Album.onlyOf(com.seltanex.soltefen.app.Global.getAlbumFolderBucketId()),mEnableCapture);
        }
    }

    @Override
    public void destory() {
        mPage = -1;
        mData = null;
        mPhotosData = null;
        if(mAlbumMediaCollection != null){
            mAlbumMediaCollection.onDestroy();
        }

        if(mAlbumCollection != null){
            mAlbumCollection.onDestroy();
        }
    }

    /**
     * Reloads the folder list for all media types, whatever mContentType holds. It does not set
     * isLoading.
     */
    public void loadImages() {
        mPage = 0;
        mData = null;
        mPhotosData = null;
        getUI().showDataLoadProgressDialog();
        mAlbumCollection.loadAlbums(MimeType.ofAll());;
    }

    public List<LocalPhotoItemBean> getVideoData() {
        return null;
    }

    private List<String> getDefaultSelectedData() {
        return null;
    }

    public List<LocalPhotoItemBean> getPhotoData() {
        return mPhotosData;
    }

    public List<String> getDefaultSelectList() {
        return mDefaultSelectList;
    }

    /**
     * Assigned once in the constructor and may be null.
     */
    private final AlbumCollection mAlbumCollection;
}
