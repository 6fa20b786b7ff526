/*
 * Registers with the default EventBus on construction and unregisters in onDestroy. Each handler
 * runs on the main thread and applies an app-wide event to the activity's display model, current
 * moment or presenter, then asks the activity to redraw or reload. Most handlers reach the
 * activity through mActivity, which onDestroy clears together with unregistering.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.views.ImageEdit.event.ImageEditCreateEvent;
import com.seltanex.soltefen.views.album.dataHelper.ATCommentEvent;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.views.album.event.NEventDisplayModelChangeEvent;
import com.seltanex.soltefen.views.album.event.NMomentChangeEvent;
import com.seltanex.soltefen.views.album.event.RedBagPayDoneEvent;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventBusHelper {
    public AlbumDetailActivity mActivity;

    public EventBusHelper(AlbumDetailActivity activity) {
        mActivity = activity;
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageEditCreateEvent event){
        if(mActivity.mPresenter == null || mActivity.mData == null)
            return;

        // The moment is stored in animMoment only when areSameEvent matches its event against the
        // displayed event id.
        if(event.moment != null && EventUUIDMappingHelper.getInstance().areSameEvent(event.moment.event_id, mActivity.mData.eventId)){
            mActivity.mData.animMoment = event.moment;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentDBEvent event){
        if(mActivity == null || mActivity.mData == null)
            return;
        // updateMoment runs for every event type, including removals. A result of 2 suppresses the
        // redraw in types 0 and 2, and only a result of 0 passes true. Type 0 also requires
        // loadDataCompleted. Type 1 redraws with true only when removeMoment finds the id. Other
        // types change nothing further.
        int result = mActivity.mData.updateMoment(event.moment);
        switch (event.type){
            case 0:
                if(result != 2)
                    mActivity.notifyDataChange(null, mActivity.loadDataCompleted && result == 0);
                break;
            case 1:
                if(mActivity.mData.removeMoment(event.momentId))
                    mActivity.notifyDataChange(null, true);
                break;
            case 2:
                if(result != 2)
                    mActivity.notifyDataChange(null, result == 0);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountChangeEvent event ){

        if( mActivity.mPresenter != null ) {
            NMoment moment = mActivity.getCurrentMoment();
            // Only moment events whose id matches the displayed moment count; event.change is
            // added as is, so a negative change lowers the count.
            if( moment != null && moment != null && event.isMoment() && moment.id.equals(event.id) ) {
                moment.comments_count += event.change;

                mActivity.mItemViewHelper.updateDetail();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMomentContentEvent event){
        if(event.moment != null){

            // Forwarded to the data helper as a change event of type 2 for this moment.
            mActivity.mDataHelper.onMomentChange( new NMomentChangeEvent( 2, event.moment ) );

            LogHelper.e("velvenor", "UpdateMomentContentEvent moment = " + event.moment.id );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( RedBagPayDoneEvent event ) {

        NMoment moment = mActivity.getCurrentMoment();
        // Only payments on a moment, not on an event, and only for the displayed moment, update
        // the counters.
        if( !event.isEvent && moment != null ) {
            if( moment.id.equals(event.id) ) {
                moment.red_likes_count += 1;
                moment.red_like = true;
                // The updated moment is saved on an IO thread, while the detail is refreshed right
                // away without waiting for the save.
                Observable.just( moment ).observeOn(Schedulers.io()).map(new Func1<NMoment, Object>() {
                    @Override
                    public Object call(NMoment objs ) {
                        NMomentFactory.getInstance().updateMomentFromServer( objs, true );
                        return null;
                    }
                }).subscribe( new BaseRxSubscriber() );

                mActivity.mItemViewHelper.updateDetail();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NEventDisplayModelChangeEvent event){
        try{
            // A failing redraw is logged instead of thrown.
            mActivity.notifyDataChange(null, true);
        } catch (Exception e){
            LogHelper.e("velvenor", "NEventDisplayModelChangeEvent notifyDataChange failed: " + e);
        }
        LogHelper.e("velvenor", "NEventDisplayModelChangeEvent event = " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ATCommentEvent event){
        mActivity.mItemViewHelper.refreshAtFamilyCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDBEvent event){
        switch (event.type){
            case 0:
                // The displayed event is matched by months and days, not by id; on a match its new
                // id is adopted and the data reloaded.
                if(event.events != null && mActivity.mData.mEvent != null && mActivity.mData.mEvent.months == event.events.months && mActivity.mData.mEvent.days == event.events.days){
                    mActivity.mData.eventId = event.events.id;
                    if(mActivity.mPresenter != null)
                        mActivity.mPresenter.loadDeep();
                }
                break;
            case 2:
                // A match replaces the displayed event. If the id changed, only a non-UUID id is
                // adopted and reloaded, and the list is redrawn either way.
                if(event.events != null && mActivity.mData.mEvent != null && mActivity.mData.mEvent.months == event.events.months && mActivity.mData.mEvent.days == event.events.days){
                    mActivity.mData.mEvent = event.events;
                    if(!StringHelper.equal(mActivity.mData.eventId, event.events.id)){
                        if(!StringHelper.isUUID(event.events.id)){
                            mActivity.mData.eventId = event.events.id;
                            mActivity.mPresenter.loadDeep();
                        }
                        mActivity.notifyDataChange(null, false);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeTagEvent event){
        // Reloads only for an actual tag change on a loaded event.
        if(event.changedTag && mActivity.mData.mEvent != null && mActivity.mPresenter != null){
            mActivity.mPresenter.loadDeep();
        }
    }
}
