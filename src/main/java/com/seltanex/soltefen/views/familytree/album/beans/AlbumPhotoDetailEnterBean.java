/*
 * Carries the arguments for the album photo detail screen: display flags set through chained
 * setters, plus either a ready list of moments or an event id to fetch them by. prepareData
 * delivers moments to an EventLogger. A given list is passed straight through. An event id starts
 * a background local lookup and, when loadMoreData is set, a remote request whose result takes
 * priority over the local one. The moments field is shared by these callbacks and replaced by each
 * stored result.
 */
package com.seltanex.soltefen.views.familytree.album.beans;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import app.network.ServerCallback;
import app.support.EventLogger;
import app.support.SimpleSubscriber;

import network.NetworkUtils;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class AlbumPhotoDetailEnterBean {

    /**
     * Defaults show the social bar, tag button and option menu, with caption editing off; each
     * setter returns this for chaining.
     */
    private boolean showSocialBar = true;
    private boolean showTagBtn = true;
    private boolean showOptionMenu = true;
    private boolean canEditCaption = false;
    private String eventId;
    private String defaultSelectedId;
    private boolean isFeedData;
    private Context context;
    private Bundle bundle;
    private List<NMoment> moments;
    private boolean loadMoreData;
    /**
     * Set once a remote result is stored, so a local result arriving afterwards is discarded.
     */
    private boolean remoteLoaded;

    public String getMainTitle() {
        return null;
    }

    public String getSubTitle() {
        return null;
    }

    public AlbumPhotoDetailEnterBean(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public AlbumPhotoDetailEnterBean(Context context, List<NMoment> moments) {
        this.context = context;
        this.moments = moments;
    }

    /**
     * Reads the bean's current moments; the remote callbacks use it to report the list they just
     * stored.
     */
    private static List getMoments(AlbumPhotoDetailEnterBean bean) {
        return bean.moments;
    }

    private static boolean getLoadMoreData(AlbumPhotoDetailEnterBean bean) {
        return bean.loadMoreData;
    }

    public Context getContext() {
        return this.context;
    }

    public AlbumPhotoDetailEnterBean setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    /**
     * Falls back to the first moment's event id when none was given, as for a bean built from a
     * moment list. If there are no moments either, the empty or null id is returned as is.
     */
    public String getEventId() {
        if (TextUtils.isEmpty(this.eventId)) {
            if (this.moments != null && !this.moments.isEmpty()) {
                return this.moments.get(0).getEventId();
            }
        }
        return eventId;
    }

    public AlbumPhotoDetailEnterBean setCaptionCanEditable(boolean canEdit) {
        this.canEditCaption = canEdit;
        return this;
    }

    public AlbumPhotoDetailEnterBean setDefaultSelectedMomentId(String id) {
        this.defaultSelectedId = id;
        return this;
    }

    public AlbumPhotoDetailEnterBean setSocialBarShowState(boolean show) {
        this.showSocialBar = show;
        return this;
    }

    public AlbumPhotoDetailEnterBean setTagBtnShowState(boolean show) {
        this.showTagBtn = show;
        return this;
    }

    public AlbumPhotoDetailEnterBean setOptionMenuShowState(boolean show) {
        this.showOptionMenu = show;
        return this;
    }

    public AlbumPhotoDetailEnterBean isFeed(boolean isFeed) {
        this.isFeedData = isFeed;
        return this;
    }

    public AlbumPhotoDetailEnterBean loadMoreData(boolean load) {
        this.loadMoreData = load;
        return this;
    }

    /**
     * With neither moments nor an event id, this reports logDefault and returns before any
     * request. A null callback is allowed; results are then stored but not reported.
     */
    public void prepareData(EventLogger callback) {
        // A supplied list is reported at once with no local lookup; the remote refresh below still
        // runs if loadMoreData is set.
        if (this.moments != null) {
            if (callback != null) {
                callback.logEvent(this.moments);
            }
        } else {
            if (TextUtils.isEmpty(this.eventId)) {
                if (callback != null) {
                    callback.logDefault();
                }
                return;
            }

            // Loads locally on a background scheduler and reports on the main thread. subscribe
            // returns at once, so the remote request below starts before this result arrives.
            // A local result arriving after the remote one is ignored.
            this.remoteLoaded = false;
            Single.just(eventId).map(s -> MomentRepository.getInstance().getMomentsForUser(s, false)).subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<NMoment>>() {
                public void onMomentsLoaded(List<NMoment> moments) {
                    if (remoteLoaded) {
                        return;
                    }
                    AlbumPhotoDetailEnterBean.this.moments = moments;
                    // An empty or null local result is reported only when no remote load follows.
                    // With loadMoreData set, for example, an empty local list produces no report
                    // here and the remote callback reports instead.
                    if ((AlbumPhotoDetailEnterBean.this.moments != null && !AlbumPhotoDetailEnterBean.this.moments.isEmpty()) || !getLoadMoreData(AlbumPhotoDetailEnterBean.this)) {
                        if (callback != null)
                            callback.logEvent(moments);
                    }
                }

                @Override
                public void onNext(List<NMoment> object) {
                    onMomentsLoaded(object);
                }
            });
        }

        // Requests by getEventId(), so a bean built from moments uses the first moment's event id.
        // isFeedData chooses between the feed-shaped and the event-shaped response; both branches
        // store data.moments and report it.
        if (this.loadMoreData) {
            if (this.isFeedData) {
                NEventsFactory.getInstance().deleteEventRemote(this.getEventId(), true, new ServerCallback<FamilyFeedsServerBean.FamilyFeedsBean>() {
                    public void onError(int status, ServerError error) {
                        // A failure is reported as logDefault only while the network is available;
                        // an offline failure reports nothing from this path.
                        if (NetworkUtils.isNetworkAvailable() && callback != null) {
                            callback.logDefault();
                        }

                    }

                    public void onFeedsLoaded(int status, FamilyFeedsServerBean.FamilyFeedsBean data) {
                        // Marks the remote result as stored before replacing moments, so the local
                        // callback ignores anything arriving later.
                        remoteLoaded = true;
                        AlbumPhotoDetailEnterBean.this.moments = data.moments;
                        if (callback != null) {
                            callback.logEvent(getMoments(AlbumPhotoDetailEnterBean.this));
                        }
                    }

                    public void onSuccess(int status, FamilyFeedsServerBean.FamilyFeedsBean object) {
                        this.onFeedsLoaded(status, object);
                    }
                });
            } else {
                NEventsFactory.getInstance().deleteEventRemote(this.getEventId(), false, new ServerCallback<NEvents>() {
                    public void onError(int status, ServerError error) {
                        if (NetworkUtils.isNetworkAvailable() && callback != null) {
                            callback.logDefault();
                        }

                    }

                    // Same handling as the feed branch, for the event-shaped response.
                    public void onEventsLoaded(int status, NEvents data) {
                        remoteLoaded = true;
                        AlbumPhotoDetailEnterBean.this.moments = data.moments;
                        if (callback != null) {
                            callback.logEvent(getMoments(AlbumPhotoDetailEnterBean.this));
                        }
                    }

                    public void onSuccess(int status, NEvents object) {
                        this.onEventsLoaded(status, object);
                    }
                });
            }

        }
    }

    /**
     * Drops the held Context; getContext returns null afterwards.
     */
    public void releaseContext() {
        this.context = null;
    }
}
