/*
 * Presents the album folder list. An AlbumCollection of the given collection type loads albums for
 * the load type, and each result is wrapped in an AlbumFolderCursorAdapter and set on the view.
 * onCreate attaches the collection to the activity and loads once; destory tears it down and
 * clears the global album folder path and bucket id.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.presenter;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ILoadFolderView;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumCollection;
import com.soltefen.lego.entity.MediaAlbum;

import java.util.List;

public class LoadAlbumFolderPresenter extends BaseUIHelper<ILoadFolderView> {
    private final AlbumCollection mAlbumCollection;
    private final int mLoadType;
    /**
     * Guards onCreate so a second call neither attaches nor loads again.
     */
    private boolean isCreate;

    public LoadAlbumFolderPresenter(ILoadFolderView view, int loadTye, int collectionType) {
        super(view);
        this.mLoadType = loadTye;
        mAlbumCollection = new AlbumCollection(collectionType);
        mAlbumCollection.setCallbacks(new AlbumCollection.AlbumCallbacks() {
            @Override
            public void onAlbumLoad(List<MediaAlbum> mediaAlbums) {
                AlbumFolderCursorAdapter adapter = new AlbumFolderCursorAdapter(mediaAlbums);
                getUI().setFolderAdapter(adapter);
            }

            @Override
            public void onAlbumReset() {

            }
        });
    }

    public void onCreate(FragmentActivity activity) {
        if (isCreate) {
            return;
        }
        isCreate = true;
        if (mAlbumCollection != null) {
            mAlbumCollection.onCreate(activity);
        }
        loadData();
    }

    public void loadData() {
        // Can be called again after onCreate to reload with the same load type.
        mAlbumCollection.loadAlbums(mLoadType);
    }

    @Override
    public void destory() {
        if (mAlbumCollection != null) {
            mAlbumCollection.onDestroy();
        }

        // Once the bucket id is cleared, SimplePhotoLocalGridPresenter.loadData finds it empty and
        // loads all media.
        Global.setAlbumFolderPath(null);
        Global.setAlbumFolderBucketId(null);
    }
}
