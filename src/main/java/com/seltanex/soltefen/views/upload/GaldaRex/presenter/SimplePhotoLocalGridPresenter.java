/*
 * Drives the local media grid. An AlbumMediaCollection loads media for the globally selected
 * bucket, or all media when none is set, and filters by whether uploaded items are shown. Results
 * go to the view along with its loading and empty states, and a non-empty list also schedules
 * location grouping through SimplePhotoLocationGridPresenter, whose instance is handed to the host
 * SimplePhotoLocalGridActivity. onCreate runs once and starts the first load; destory stops
 * pending location work and releases the collection. When GlobalData.gLogSB exists, each step
 * appends a short trace marker to it.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.fragment.SimpleNormalMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumMediaCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.ProcessMedia;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

public class SimplePhotoLocalGridPresenter extends BaseUIHelper<ISelectMediaView<List<MediaEntity>>> {
    private final AlbumMediaCollection mAlbumMediaCollection;
    private final int mLoadType;
    private final boolean mEnableCapture;
    private boolean isCreate, isDestroy;
    /**
     * Assigned by the delayed location task and also copied into the host activity; it is null
     * before that task runs and again after destory.
     */
    public SimplePhotoLocationGridPresenter locationPresenter;

    public SimplePhotoLocalGridPresenter(ISelectMediaView<List<MediaEntity>> view, int loadTye, int collectionType, boolean enableCap) {
        super(view);
        if (GlobalData.gLogSB != null) GlobalData.gLogSB.append("|SPinit|");
        this.mLoadType = loadTye;
        this.mEnableCapture = enableCap;
        mAlbumMediaCollection = new AlbumMediaCollection(enableCap, collectionType, true);
        mAlbumMediaCollection.setCallbacks(new AlbumMediaCollection.AlbumMediaCallbacks() {
            @Override
            public void onAlbumMediaLoad(ProcessMedia processMedia) {
                // The view receives both lists before the emptiness test, so it gets them even
                // when it then shows the empty state.
                getUI().loadData(processMedia.mediaEntityList, processMedia.allEntity);
                if (!CollectionUtils.isEmpty(processMedia.allEntity)) {
                    // Trace entry made of SHOW:, the filtered count or -1 when that list is empty,
                    // a slash, the total count, then =U if a view is attached.
                    if (GlobalData.gLogSB != null)
                        GlobalData.gLogSB.append("SHOW:" + (CollectionUtils.isEmpty(processMedia.mediaEntityList) ? -1 : processMedia.mediaEntityList.size()) + "/" + processMedia.allEntity.size() + "=" + (getUI() != null ? "U" : "") + "|");
                    getUI().hideLoading();
                    getUI().loadComplete();
                    asyncLoadLocationPics(processMedia.allEntity);
                } else
                    getUI().showEmpty();
            }

            @Override
            public void onAlbumMediaReset() {
            }
        });
    }

    private void asyncLoadLocationPics(final List<MediaEntity> pics) {
        // Skipped for users flagged by Global.isInBlackListUser.
        if (Global.isInBlackListUser()) return;
        // Passed to ThreadHelper.runOnIdle with 3000 ms, so the presenter may already be destroyed
        // when the task runs, hence the isDestroy check.
        ThreadHelper.runOnIdle(() -> {
            if (isDestroy) return;
            if (GlobalData.gLogSB != null)
                GlobalData.gLogSB.append("|^" + (pics == null ? -1: pics.size()) + "^|");
            locationPresenter = new SimplePhotoLocationGridPresenter();
            locationPresenter.load(pics, l -> {
                // Publishes the presenter only while it is alive and the view's activity is a
                // SimplePhotoLocalGridActivity; getUI() is cast to SimpleNormalMediaFragment, so
                // the view must be that fragment.
                if (!isDestroy && getUI() != null && ((SimpleNormalMediaFragment) getUI()).getActivity() instanceof SimplePhotoLocalGridActivity) {
                    ((SimplePhotoLocalGridActivity) ((SimpleNormalMediaFragment) getUI()).getActivity()).mLocationPresenter = locationPresenter;
                }
            });
        }, 3000L);
    }

    public void onCreate(FragmentActivity activity) {
        if (GlobalData.gLogSB != null) GlobalData.gLogSB.append("|SPc:" + isCreate + "|");
        // Repeated calls end here after the trace entry above.
        if (isCreate) return;
        isCreate = true;
        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onCreate(activity);
        }
        // Records a statistics event tagged V2 for the first load.
        THStatisticsUtils.recordEventOnlyToOurServer("A_Local_Loading_aaa", "V2");
        loadData();
    }

    public void onPause() {
        if (GlobalData.gLogSB != null) GlobalData.gLogSB.append("|SPp|");
        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onPause();
        }
    }

    /**
     * Loads a folder chosen by the caller and re-reads the show-all flag first; unlike loadData,
     * it ignores the global bucket id.
     */
    public void reloadAlbumFolder(MediaAlbum mediaAlbum) {
        if (GlobalData.gLogSB != null) GlobalData.gLogSB.append("|SPraf|");
        if (mAlbumMediaCollection != null) {
            getUI().showLoading();
            mAlbumMediaCollection.showOrHideUploaded(isShowAll());
            mAlbumMediaCollection.load(mLoadType, mediaAlbum, mEnableCapture);
        }
    }

    /**
     * 是否显示所有媒体资源，包括已上传到THT服务器的文件
     */
    private boolean isShowAll() {
        // True when the host is not a SimplePhotoLocalGridActivity; otherwise that activity's
        // isShowAll field decides, and the view must be a SimpleNormalMediaFragment for the casts.
        return !(((SimpleNormalMediaFragment) getUI()).getActivity() instanceof SimplePhotoLocalGridActivity) ||
                ((SimplePhotoLocalGridActivity) ((SimpleNormalMediaFragment) getUI()).getActivity()).isShowAll;
    }

    public void showOrHideUploaded(boolean showAll) {
        if (GlobalData.gLogSB != null) GlobalData.gLogSB.append("|SPhu:" + showAll + "|");
        // loadData then reapplies the flag from isShowAll(), so the host activity's field sets the
        // value used for the load.
        mAlbumMediaCollection.showOrHideUploaded(showAll);
        THStatisticsUtils.recordEventOnlyToOurServer("A_Local_Loading_aaa", "V3:" + showAll);
        loadData();
    }

    public void loadData() {
        if (GlobalData.gLogSB != null) GlobalData.gLogSB.append("|SPLD|");
        getUI().showLoading();
        mAlbumMediaCollection.showOrHideUploaded(isShowAll());
        // An empty or null bucket id means no folder is chosen, so all media are loaded.
        if (TextUtils.isEmpty(Global.getAlbumFolderBucketId())) {
            mAlbumMediaCollection.load(mLoadType, MediaAlbum.allOf(), mEnableCapture);
        } else {
            mAlbumMediaCollection.load(mLoadType, MediaAlbum.onlyOf(Global.getAlbumFolderBucketId()), mEnableCapture);
        }
    }

    @Override
    public void destory() {
        // Set first so that the pending location task and its callback stop.
        isDestroy = true;
        if (locationPresenter != null) {
            locationPresenter.onDestroy();
            locationPresenter = null;
        }
        if (mAlbumMediaCollection != null) {
            mAlbumMediaCollection.onDestroy();
        }
    }
}
