/*
 * Loads device album folders and the media of one folder as cursors, then pushes them to an
 * ISelectMediaView. onCreate attaches both collections to the activity and starts loading, and it
 * runs only once. reloadAlbumFolder switches folders using the same load type and capture setting.
 * destory releases both collections. The media callback shows either the empty state or the
 * content, depending on the cursor count.
 */
package com.seltanex.soltefen.views.ai.presenter;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Album;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumMediaCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.ProcessMedia;
import com.belvitro.db.entities.THAIEntity;

import java.util.List;

public class AIChooseFacePresenter extends BaseUIHelper<ISelectMediaView<Cursor>> {
    private AlbumMediaCollection mAlbumMediaCollection;
    private AlbumCollection mAlbumCollection;
    private int mLoadType;
    private boolean mEnableCapture;
    /**
     * Guards onCreate so repeated calls do not attach the collections or load again.
     */
    private boolean isCreate;

    private Long babyId;

	public void setBabyId(Long babyId) {
		this.babyId = babyId;
	}

	public AIChooseFacePresenter(ISelectMediaView baseView, int loadType, int albumSort, boolean enableCapture) {
        super(baseView);
        this.mLoadType = loadType;
        this.mEnableCapture = enableCapture;
        this.mAlbumMediaCollection = new AlbumMediaCollection(enableCapture, albumSort, true);
        this.mAlbumMediaCollection.setCallbacks(new AlbumMediaCollection.AlbumMediaCallbacks() {
            public void onAlbumMediaReset() {
            }

            public void onAlbumMediaLoadCursor(Cursor result) {
                ((ISelectMediaView) getUI()).loadData(result, null);
                // A null cursor or zero rows shows the empty state. Otherwise the loading
                // indicator is hidden.
                if (result == null || result.getCount() < 1) {
                    getUI().showEmpty();
                } else {
                    getUI().hideLoading();
                }
            }

            public void onAlbumMediaLoad(ProcessMedia processMedia) {
            }

            @Override
            public void onAlbumMediaLoadNextPage(ProcessMedia processMedia) {

            }
        });
        this.mAlbumCollection = new AlbumCollection(albumSort);
        this.mAlbumCollection.setCallbacks(new AlbumCollection.AlbumCallbacks() {
            public void onAlbumLoad(Cursor cursor) {
                // Each folder load wraps the new cursor in a fresh adapter for the view.
                AlbumFolderCursorAdapter adapterFolder = new AlbumFolderCursorAdapter(cursor);
                getUI().setFolderAdapter(adapterFolder);
            }

            public void onAlbumReset() {
            }
        });
    }

    public void onCreate(FragmentActivity activity) {
        if (!isCreate) {
            isCreate = true;
            if (mAlbumMediaCollection != null) {
                mAlbumMediaCollection.onCreate(activity);
            }

            if (mAlbumCollection != null) {
                mAlbumCollection.onCreate(activity);
            }

            loadData();
        }
    }

    private void loadData() {
        // Loading shows until the media callback above hides it or shows the empty state.
        getUI().showLoading();
        mAlbumCollection.loadAlbums(mLoadType);
            // An empty stored bucket id loads all media. Otherwise only the stored folder is
            // loaded.
            if (TextUtils.isEmpty(Global.getAlbumFolderBucketId())) {
                mAlbumMediaCollection.load(mLoadType, Album.allOf(), mEnableCapture);
            } else {
                mAlbumMediaCollection.load(mLoadType, Album.onlyOf(Global.getAlbumFolderBucketId()), mEnableCapture);
            }
    }

    public void reloadAlbumFolder(Album album) {
        if (mAlbumMediaCollection != null) {
            getUI().showLoading();
            // Uses the load type and capture flag given to the constructor, so only the album
            // changes.
            mAlbumMediaCollection.reload(mLoadType, album, mEnableCapture);
        }

    }

    @Override
    public void destory() {
        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onDestroy();
        }

        if (mAlbumCollection != null) {
            mAlbumCollection.onDestroy();
        }

    }

    /**
     * Callbacks a face-photo view provides: it receives a list of AI entities and switches a
     * loading indicator.
     */
    public interface IChooseFacePhotoView {
        void refreshData(List<THAIEntity> data);

        void showLoading();

        void hideLoading();
    }
}
