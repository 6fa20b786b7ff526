/*
 * Connects an AlbumAIMediaCollection to a media-list view. The constructor registers callbacks
 * that pass each loaded page to the view. onCreate creates the collection and starts a load of all
 * albums, and it does this only once. onPause and destory forward to the collection, and destory
 * has it post its log before destroying it.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.presenter;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumAIMediaCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.ProcessMedia;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.util.List;

public class SimpleAIPhotoLocalGridPresenter extends BaseUIHelper<ISelectMediaView<List<MediaEntity>>> {
    private final AlbumAIMediaCollection mAlbumMediaCollection = new AlbumAIMediaCollection();
    /**
     * Set on the first onCreate so that later onCreate calls neither re-create the collection nor
     * start another load.
     */
    private boolean isCreate;
    public SimpleAIPhotoLocalGridPresenter(ISelectMediaView<List<MediaEntity>> uiView) {
        super(uiView);
        mAlbumMediaCollection.setCallbacks(new AlbumAIMediaCollection.AlbumAIMediaCallbacks() {
            @Override
            public void onAlbumMediaReset() {

            }

            @Override
            public void onAlbumMediaLoad(ProcessMedia processMedia) {
                // The page reaches the view before the empty check, so even an empty result is
                // handed over. Emptiness is judged by allEntity, not by mediaEntityList.
                getUI().loadData(processMedia.mediaEntityList, processMedia.allEntity);
                if (processMedia.allEntity == null || processMedia.allEntity.isEmpty()) {
                    getUI().showEmpty();
                } else {
                    getUI().hideLoading();
                }
            }

            @Override
            public void onAlbumMediaLoadNextPage(ProcessMedia processMedia) {
                // Later pages use loadNextData instead of loadData and leave the loading indicator
                // untouched.
                getUI().loadNextData(processMedia.mediaEntityList, processMedia.allEntity);
            }
        });
    }

    public void onCreate(FragmentActivity activity) {
        if (isCreate) {
            return;
        }
        isCreate = true;
        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onCreate(activity);
        }
        loadData();
    }

    public void onPause() {
        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onPause();
        }
    }

    public void loadData() {
        // This indicator is cleared by hideLoading, or replaced by showEmpty, in onAlbumMediaLoad
        // once the first page arrives.
        getUI().showLoading();
        mAlbumMediaCollection.load(MediaAlbum.allOf());
    }

    @Override
    public void destory() {
        if (mAlbumMediaCollection != null) {
            // The log is posted while the collection is still alive, before onDestroy.
            mAlbumMediaCollection.postLog();
            mAlbumMediaCollection.onDestroy();
        }
    }
}
