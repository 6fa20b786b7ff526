/*
 * Groups a media list into location clusters off the main thread, and delivers them to a view or,
 * when no view is set, to a callback. load stores the list and runs a pass that keeps uploaded
 * items; showOrHideUploaded reruns the pass in either mode. Each mode's finished result is stored,
 * so switching back to that mode replays it instead of rescanning. While a pass runs, the view
 * first gets a page, then growing snapshots, then the full list with loadComplete. onDestroy
 * cancels the pass and drops the stored results, the callback and the view.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.presenter;

import android.text.TextUtils;

import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.helper.MediaLocationClusterHelper;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Cluster;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description：通过Location规则获取本地图片
 */
public class SimplePhotoLocationGridPresenter {

    /**
     * Media list given to load; each pass iterates this list directly.
     */
    private List<MediaEntity> mAllData;
    /**
     * Finished result of the last pass that kept uploaded items; null until such a pass completes,
     * and once set it is replayed by later calls in that mode.
     */
    private List<Cluster> mClusterData;
    /**
     * Finished result of the last pass that left out uploaded items, replayed the same way in the
     * filtered mode.
     */
    private List<Cluster> mNotUploadClusterData;

    /**
     * Clusters built by the running pass; the worker thread writes them and the main thread copies
     * them, so both sides lock on this list.
     */
    private List<Cluster> tmpCache = new ArrayList<>();
    private boolean needFilterUploaded = false;

    private ISelectMediaView mLoadingView;
    private BBSimpleCallback<List<Cluster>> mCallback;
    /**
     * Paging counters, reset at the start of each pass: clusterDataSize counts located items,
     * maxLoadPageSize is the page size (15 for the first page, 100 after it), and hadLoadPage is
     * the number of the next page to emit.
     */
    private int clusterDataSize = 0;
    private int maxLoadPageSize = 15;
    private int hadLoadPage = 1;

    /**
     * Set by onDestroy and checked on both threads, so a running pass stops emitting and does not
     * touch the cleared fields.
     */
    private boolean isDestroyed = false;

    public void load(List<MediaEntity> mediaEntityList, BBSimpleCallback<List<Cluster>> callback) {
        mAllData = mediaEntityList;
        this.mCallback = callback;

        // A fresh load starts in the mode that keeps uploaded items, so if mClusterData is already
        // set by an earlier pass, that result is replayed instead of scanning the new list.
        showOrHideUploaded(true);
    }

    public void setLoadingView(ISelectMediaView iSelectMediaView) {
        this.mLoadingView = iSelectMediaView;
    }

    public void showOrHideUploaded(boolean show) {
        // The flag is the inverse of show: true means items that carry an upload mark are left out
        // of the clusters.
        needFilterUploaded = !show;

        locationFilterProcess();
    }

    private void locationFilterProcess() {
        if(CollectionUtils.isEmpty(mAllData)) {
            if(mLoadingView != null) {
                mLoadingView.showEmpty();
            }
            return;
        }

        // Replays the stored result for the current mode; a set view takes precedence, and the
        // callback is used only when there is no view.
        if(!needFilterUploaded && mClusterData != null) {
            if(mLoadingView != null) {
                if(mClusterData.isEmpty()) {
                    mLoadingView.showEmpty();
                }else {
                    mLoadingView.loadData(mClusterData, null);
                    mLoadingView.loadComplete();
                }
            }else if(mCallback != null) {
                mCallback.onCallback(mClusterData);
            }
            return;
        }
        if(needFilterUploaded && mNotUploadClusterData != null) {
            if(mLoadingView != null) {
                if(mNotUploadClusterData.isEmpty()) {
                    mLoadingView.showEmpty();
                }else {
                    mLoadingView.loadData(mNotUploadClusterData, null);
                    mLoadingView.loadComplete();
                }
            }else if(mCallback != null) {
                mCallback.onCallback(mNotUploadClusterData);
            }
            return;
        }

        if(mLoadingView != null) {
            mLoadingView.showLoading();
        }

        // Cancels any pass still running from an earlier call, so two passes never fill tmpCache
        // at once.
        if(subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        clusterDataSize = 0;
        maxLoadPageSize = 15;
        hadLoadPage = 1;
        // tmpCache is null only after onDestroy, and in that case no pass starts.
        if(tmpCache == null) {
            return;
        }
        tmpCache.clear();
        // The lambda locks on this captured reference, so nulling tmpCache in onDestroy does not
        // change the list the worker thread uses.
        final List<Cluster> cache = tmpCache;

        subscribe = Observable.from(mAllData)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .map(entity -> {
                    // After destroy, the remaining items are skipped and emit nothing.
                    if(isDestroyed) {
                        return false;
                    }
                    boolean uploaded = false;
                    // Upload marks are looked up only in the filtered mode; in the other mode
                    // every item counts as not uploaded and setUploaded is not called.
                    if(needFilterUploaded) {
                        uploaded = !TextUtils.isEmpty(NMomentFactory.hasUploadedMark(entity.getLocalPath(), entity.getLowVersionLocalPath()));
                        entity.setUploaded(uploaded);
                    }

                    if(!uploaded) {
                        if((entity.getLatitude() == 0.0 || entity.getLongitude() == 0.0) && DeviceUtils.isUpAsQ()) {   // android Q 之后如果经纬度为0，需要从文件中读取
                            Lnglat lnglat = ViewHelper.getGPSInfoByFilePath(entity.isVideo(), entity.getLocalPath());
                            // Coordinates read from the file are accepted only when both are
                            // non-zero, which matches the rule below that zero means missing.
                            if(lnglat != null && lnglat.lat != 0.0 && lnglat.lng != 0.0) {
                                entity.setLocation(lnglat.lat, lnglat.lng);
                            }
                        }

                        // Items still at zero latitude or longitude are skipped and do not count
                        // toward paging.
                        if(entity.getLatitude() != 0.0 && entity.getLongitude() != 0.0) {
                            boolean added;
                            synchronized (cache) {
                                added = MediaLocationClusterHelper.cluster(entity, cache);
                            }
                            clusterDataSize++;
                            // A page is emitted when the count passes its threshold. The 16th
                            // located item ends page one, and the page size then becomes 100. Page
                            // two needs more than 100 items and page three more than 200, and for
                            // those pages cluster must also return true for that item.
                            if(hadLoadPage == 1) {
                                if(clusterDataSize > maxLoadPageSize) {
                                    maxLoadPageSize = 100;
                                    hadLoadPage++;
                                    return true;
                                }
                            }else {
                                if(clusterDataSize > maxLoadPageSize*(hadLoadPage-1) && added) {
                                    hadLoadPage++;
                                    return true;
                                }
                            }
                        }

                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    private boolean firstPage = true;

                    @Override
                    public void onNext(Boolean flag) {
                        // Only true values mark a page; false values just move the scan forward.
                        if(!isDestroyed && tmpCache != null && flag) {
                            List<Cluster> clusterList;
                            synchronized (tmpCache) {
                                // The worker thread may still be appending, so the list is copied
                                // under the lock before it leaves this thread.
                                clusterList = new ArrayList<>(tmpCache);
                            }
                            if(mLoadingView != null) {
                                // The first emitted page of this pass replaces the data; later
                                // pages append.
                                if(firstPage) {
                                    firstPage = false;
                                    mLoadingView.loadData(clusterList, null);
                                }else {
                                    mLoadingView.loadNextData(clusterList, null);
                                }
                            }else if(mCallback != null) {
                                mCallback.onCallback(clusterList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        if(isDestroyed) {
                            return;
                        }
                        // Stores a copy under the mode that produced it, so locationFilterProcess
                        // can replay it later.
                        if(needFilterUploaded) {
                            mNotUploadClusterData = new ArrayList<>(tmpCache);
                        }else {
                            mClusterData = new ArrayList<>(tmpCache);
                        }
                        if(tmpCache.isEmpty()) {
                            if(mLoadingView != null) {
                                mLoadingView.showEmpty();
                            }
                        }else {
                            if(mLoadingView != null) {
                                // The complete list goes out through loadNextData even when no
                                // page was emitted before. A pass with 15 or fewer located items
                                // therefore reaches the view only here.
                                mLoadingView.loadNextData(tmpCache, null);
                                mLoadingView.loadComplete();
                            }else if(mCallback != null) {
                                mCallback.onCallback(tmpCache);
                            }
                        }
                    }
                });
    }
    /**
     * Current pass, kept so a new pass or onDestroy can cancel it.
     */
    private Subscription subscribe;

    public void onDestroy() {
        // Set first, so work already queued on either thread sees it before the fields below are
        // cleared.
        isDestroyed = true;

        if(subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        mClusterData = null;
        mNotUploadClusterData = null;
        tmpCache = null;
        if(subscribe != null) subscribe = null;
        mCallback = null;

        mLoadingView = null;
    }
}
