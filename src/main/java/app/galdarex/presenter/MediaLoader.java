package app.galdarex.presenter;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.moment.MomentRepository;
import com.soltefen.lego.entity.MediaEntity;

import app.media2.MediaBaseCallbacks;
import app.support.SimpleSubscriber;

import com.soltefen.thcommon.util.CollectionUtils;

import app.cluster.MediaFilter;

import callback.ResultCallback2;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a media list to geotagged entries on a background scheduler. Partial results are
 * delivered at page boundaries, and the final list is cached separately for all-gallery and
 * uploaded-only mode.
 */
public class MediaLoader {
    public List<MediaEntity> cachesList;
    public List<MediaEntity> sourceList;
    public List<MediaEntity> resultList = new ArrayList<>();
    public Subscription subscription;
    public MediaBaseCallbacks view;
    public ResultCallback2<List<MediaEntity>> callback;
    public boolean onlyShowUploaded = false;
    public int countPhoto = 0;
    public int pageSize = 15;
    public int index = 1;
    public boolean destroyed = false;
    public List<MediaEntity> onlyShowUploadedList;

    /**
     * start always begins in all-gallery mode.
     */
    public void start(List<MediaEntity> mediaList, ResultCallback2<List<MediaEntity>> callback) {
        sourceList = mediaList;
        this.callback = callback;
        reloadWith(true);
    }

    /**
     * Runs on the background scheduler. It returns true only when a page boundary is crossed, and
     * it may set the entity's uploaded flag and location as a side effect.
     */
    public final Boolean filterEntity(MediaEntity entity) {
        if (destroyed) {
            return false;
        }
        boolean isUploaded = false;
        if (onlyShowUploaded) {
            String uploaded = MomentRepository.buildMomentUrlNoId(entity.getLocalPath(), entity.getLowVersionLocalPath());
            isUploaded = !TextUtils.isEmpty(uploaded);
            entity.setUploaded(isUploaded);
        }
        // An entity found uploaded in uploaded-only mode is not passed to MediaFilter and never
        // counts toward paging.
        if (!isUploaded) {
            //过滤经纬度为空的媒体
            if (entity.getLatitude() == 0 || entity.getLongitude() == 0) {
                if (DensityUtils.isAndroid10OrLater()) {
                    //Android 10以上,重新读取一次经纬度
                    Lnglat lnglat = ViewUtils.readGeoLocation(entity.isVideo(), entity.getLocalPath());
                    if (lnglat != null && lnglat.lat != 0 && lnglat.lng != 0) {
                        entity.setLocation(lnglat.lat, lnglat.lng);
                    }
                }
            }
            // Entities whose latitude or longitude is exactly 0 after the retry are dropped and
            // not counted.
            if (entity.getLatitude() == 0 || entity.getLongitude() == 0) {
                return false;
            }
            boolean accept;
            synchronized (this) {
                accept = MediaFilter.accept(entity, resultList);
            }
            // Every geotagged entity is counted, whether or not MediaFilter accepted it.
            countPhoto++;
            //达到分页边界时返回true,通知刷新
            if (index == 1) {
                // The first boundary fires on the 16th counted entity, then pageSize becomes 100.
                // Later boundaries fire on the first accepted entity past 100, then past 200, and
                // so on.
                if (countPhoto > pageSize) {
                    pageSize = 100;
                    index++;
                    return true;
                }
            } else {
                if (countPhoto > pageSize * (index - 1) && accept) {
                    index++;
                    return true;
                }
            }
        }
        return false;
    }

    public final void dispatch() {
        if (CollectionUtils.isEmpty(sourceList)) {
            if (view != null) {
                view.onRefresh();
            }
            return;
        }
        // Each mode keeps its own cached result, so switching modes with reloadWith replays the
        // cache instead of filtering again. An empty cache leads to onRefresh.
        if ((!onlyShowUploaded && cachesList != null) || (onlyShowUploaded && onlyShowUploadedList != null)) {
            //如果已经存在缓存，则走缓存绘制
            if (view != null) {
                List<MediaEntity> list = onlyShowUploaded ? onlyShowUploadedList : cachesList;
                if (list.isEmpty()) {
                    view.onRefresh();
                } else {
                    view.onUpdateData(list, null);
                    view.onRelease();
                }
            } else if (callback != null) {
                callback.onResult(onlyShowUploaded ? onlyShowUploadedList : cachesList);
            }
            return;
        }
        //否则需要计算并合并结果
        if (view != null) {
            view.onReset();
        }

        // The previous run is cancelled before the counters and resultList are reset, so its
        // events no longer reach the subscriber.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        countPhoto = 0;
        pageSize = 15;
        index = 1;

        // resultList is null only after release; dispatch then does nothing.
        if (resultList == null)
            return;

        resultList.clear();

        subscription = Observable.from(sourceList)
                .subscribeOn(ThreadPools.otherScheduler())
                .map(this::filterEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    int pages = 0;

                    @Override
                    public void onCompleted() {
                        if (destroyed) {
                            return;
                        }
                        if (onlyShowUploaded) {
                            // The caches are copies, so the next dispatch's resultList.clear()
                            // does not empty them.
                            onlyShowUploadedList = new ArrayList<>(MediaLoader.this.resultList);
                        } else {
                            cachesList = new ArrayList<>(MediaLoader.this.resultList);
                        }
                        // An empty result is still cached; the view gets onRefresh and the
                        // callback is not called.
                        if (MediaLoader.this.resultList.isEmpty()) {
                            if (view != null) {
                                view.onRefresh();
                            }
                            return;
                        }
                        if (view != null) {
                            view.onBindData(MediaLoader.this.resultList, null);
                            view.onRelease();
                        } else if (callback != null) {
                            callback.onResult(MediaLoader.this.resultList);
                        }
                    }

                    @Override
                    public void onNext(Boolean data) {
                        if (destroyed || MediaLoader.this.resultList == null) {
                            return;
                        }
                        if (data) {
                            // This is a copy because filtering keeps appending to resultList on
                            // the background thread.
                            List<MediaEntity> list;
                            synchronized (MediaLoader.this) {
                                list = new ArrayList<>(MediaLoader.this.resultList);
                            }
                            pages++;
                            if (view != null) {
                                // The first boundary uses onUpdateData; later pages use
                                // onBindData.
                                if (pages == 1) {
                                    view.onUpdateData(list, null);
                                } else {
                                    view.onBindData(list, null);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Once released, filterEntity and the subscriber return early. The loader cannot be restarted
     * because resultList is null.
     */
    public void release() {
        destroyed = true;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        sourceList = null;
        cachesList = null;
        onlyShowUploadedList = null;
        resultList = null;
        subscription = null;
        callback = null;
        view = null;
    }

    public void setView(MediaBaseCallbacks view) {
        this.view = view;
    }

    public void reloadWith(boolean showAllGallery) {
        // true selects all-gallery mode; false selects uploaded-only mode.
        onlyShowUploaded = !showAllGallery;
        dispatch();
    }
}
