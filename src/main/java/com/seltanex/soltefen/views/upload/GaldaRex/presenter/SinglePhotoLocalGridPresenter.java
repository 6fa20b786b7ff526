/*
 * Drives a media picker view from two loaders: one lists album folders and the other lists the
 * media of one folder. The constructor wires each loader's callback to the view. onCreate attaches
 * both loaders to the activity once and starts loading, reloadAlbumFolder switches to another
 * folder, and destory releases both loaders. Media results go to the view's loadData, after which
 * the view either hides its loading state or shows the empty state.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumMediaCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.ProcessMedia;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.util.List;

public class SinglePhotoLocalGridPresenter extends BaseUIHelper<ISelectMediaView<List<MediaEntity>>> {

    private final AlbumCollection mAlbumCollection;

    private final AlbumMediaCollection mAlbumMediaCollection;

    private final boolean mEnableCapture;

    /**
     * Passed to every load call on both loaders, while the constructor's type argument goes to the
     * loaders' own constructors.
     */
    private final int mLoadType;

    private boolean isCreate = false;

    private Long babyId;
    public void setBabyId(Long id) {
        babyId = id;
    }

    public SinglePhotoLocalGridPresenter(ISelectMediaView iSelectMediaView, int loadType, int type, boolean enableCapture) {
        super(iSelectMediaView);

        mLoadType = loadType;

        mEnableCapture = enableCapture;
        mAlbumMediaCollection = new AlbumMediaCollection(enableCapture, type, false);
        mAlbumMediaCollection.setCallbacks(new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(final ProcessMedia loaderResult) {
                // The view always receives the result first. If allEntity is null or empty the
                // view then shows the empty state; otherwise loading is hidden.
                getUI().loadData(loaderResult.mediaEntityList, loaderResult.allEntity);
                if(loaderResult.allEntity != null && loaderResult.allEntity.size() >=1) {
                    getUI().hideLoading();
                }else {
                    getUI().showEmpty();
                }
            }

            @Override
            public void onAlbumMediaReset() {

            }
        });

        mAlbumCollection = new AlbumCollection(type);
        mAlbumCollection.setCallbacks(new AlbumCollection.AlbumCallbacks() {
            @Override
            public void onAlbumLoad(List<MediaAlbum> albumList) {
                // Each folder result replaces the view's adapter with a new one built from the
                // list.
                AlbumFolderCursorAdapter albumCursorAdapter = new AlbumFolderCursorAdapter(albumList);
                getUI().setFolderAdapter(albumCursorAdapter);
            }

            @Override
            public void onAlbumReset() {

            }
        });
    }

    public void onCreate(FragmentActivity fragmentActivity) {
        // Guards against a second call, so the loaders are attached and loading starts only once
        // per presenter.
        if(isCreate) {
            return;
        }
        isCreate = true;

        if(mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onCreate(fragmentActivity);
        }
        if(mAlbumCollection != null) {
            mAlbumCollection.onCreate(fragmentActivity);
        }

        loadData();
    }

    public void onPause() {
        if(mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onPause();
        }
    }

    public void reloadAlbumFolder(MediaAlbum album) {
        if(mAlbumMediaCollection != null) {
            // Shows loading before the request; onAlbumMediaLoad later hides it or shows the empty
            // state.
            getUI().showLoading();
            mAlbumMediaCollection.load(mLoadType, album, mEnableCapture);
        }
    }

    public void loadData() {
        mAlbumCollection.loadAlbums(mLoadType);
        // A bucket id stored in Global selects that folder; when there is none, media from all
        // folders are loaded.
        if(TextUtils.isEmpty(Global.getAlbumFolderBucketId())) {
            mAlbumMediaCollection.load(mLoadType, MediaAlbum.allOf(), mEnableCapture);
        }else {
            mAlbumMediaCollection.load(mLoadType, MediaAlbum.onlyOf(Global.getAlbumFolderBucketId()), mEnableCapture);
        }
    }

    @Override
    public void destory() {
        // Releases both loaders. onCreate will not attach them again afterwards, because isCreate
        // stays true.
        if(mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onDestroy();
        }
        if(mAlbumCollection != null) {
            mAlbumCollection.onDestroy();
        }
    }
}
