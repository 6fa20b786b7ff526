/*
 * Carries the parameters handed to the batch moment screen: a mode, a list of moments, an event id
 * and an optional callback. The setters and init methods return this, so calls chain on one
 * instance. initDeleteTags and initMilestoneTags set the mode together with the moments and
 * callback. launchDownloadMoments fetches an event off the main thread, then opens
 * BatchProcessMomentsActivity in download-only mode with that event's moments and id.
 */
package com.seltanex.soltefen.views.album.albumBatch.entity;

import android.content.Context;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.album.albumBatch.BatchProcessMomentsActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class EnterBean {
    public String eventId;
    /**
     * Holds one of the TYPE_ constants below, and stays 0 until a setter or init method assigns
     * it.
     */
    public int type;
    public List<NMoment> moments;
    /**
     * Assigned here only by the two init methods, both of which take a callback for an ArrayList
     * of moments.
     */
    public DataCallback callback;

    public static final int TYPE_DELETE_TAGS = 1;
    public static final int TYPE_ONLY_DOWNLOAD = 2;
    public static final int TYPE_MILESTONE = 3;

    public String getEventId() {
        return eventId;
    }

    public EnterBean setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public EnterBean setType(int type) {
        this.type = type;
        return this;
    }

    public EnterBean setMoments(List<NMoment> moments) {
        this.moments = moments;
        return this;
    }

    public EnterBean initDeleteTags(List<NMoment> moments, DataCallback<ArrayList<NMoment>>callback){
        this.type = TYPE_DELETE_TAGS;
        this.moments = moments;
        this.callback = callback;
        return this;
    }

    public EnterBean initMilestoneTags(List<NMoment> moments, DataCallback<ArrayList<NMoment>>callback){
        this.type = TYPE_MILESTONE;
        this.moments = moments;
        this.callback = callback;
        return this;
    }

    /**
     * With no network this only shows a toast. Otherwise it shows a progress dialog, but only when
     * context is an AppCompatBaseActivity. The server fetch runs on ThreadExecutorHelper's other
     * scheduler, and the result comes back on the main thread.
     */
    public void launchDownloadMoments(Context context, String eventId) {
        if(!NetworkUtils.isNetAvailable()){
            THToast.show(R.string.prompt_network_off);
            return ;
        }

        if(context instanceof AppCompatBaseActivity){
            ((AppCompatBaseActivity) context).showDataLoadProgressDialog();
        }
        Single
                .just(eventId).map(ownEventId-> NEventsFactory.getInstance().getEventFromServer(ownEventId))
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NEvents>() {
                    @Override
                    public void onNext(NEvents events) {
                        if(context instanceof AppCompatBaseActivity){
                            ((AppCompatBaseActivity) context).hideProgressDialog();
                        }
                        // A null event is reported as a load failure. Otherwise a new EnterBean,
                        // not this one, is passed on, so this instance's fields stay as they were.
                        if(events != null){
                            BatchProcessMomentsActivity.launchActivity(context,new EnterBean()
                            .setType(TYPE_ONLY_DOWNLOAD).setMoments(events.moments).setEventId(events.id));
                        }else {
                            THToast.show(R.string.load_failed);
                        }
                    }
                });
    }

}
