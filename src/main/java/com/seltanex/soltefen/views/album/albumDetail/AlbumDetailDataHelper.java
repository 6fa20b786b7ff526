/*
 * Fills the album detail screen's shared display model and keeps it in step with outside changes.
 * Setup reads intent extras and one-shot sticky EventBus events into the model, filling missing
 * event and baby ids from fallbacks. Later, upload callbacks, moment change events and privacy
 * edits feed updates back through the model's update and remove methods, after which the activity
 * is told to refresh. The helper and the activity share one model object, taken from the activity
 * at construction.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.text.TextUtils;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.album.dataHelper.AlbumDetailInputData;
import com.seltanex.soltefen.views.album.event.DataListEvent;
import com.seltanex.soltefen.views.album.event.NMomentChangeEvent;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class AlbumDetailDataHelper implements ITHUploadTaskListener {
    public AlbumDetailActivity mActivity;
    public AlbumDetailDisplayModel mData;

    /**
     * Shares the activity's model rather than making its own, so both see the same fields;
     * mActivity.mData must already be set when this runs.
     */
    public AlbumDetailDataHelper(AlbumDetailActivity activity) {
        mActivity = activity;
        mData = mActivity.mData;
    }

    /**
     * Must run before the model is used, since it sets the event and baby ids that updateMoment
     * and isBuddy rely on. The event id comes from the "id" extra, then the sticky input event,
     * then the sticky moment. The baby id comes from the extra, then the sticky moment, then the
     * current baby. For example, with no extras and a sticky moment of baby 7, babyId becomes 7
     * rather than the current baby.
     */
    public void getIntentDataInActivityBase() {
        long babyId = BabyProvider.getInstance().getCurrentBabyId();

        mData.eventId = mActivity.getIntent().getStringExtra("id");
        mData.momentId = mActivity.getIntent().getStringExtra("tag");
        mData.babyId = mActivity.getIntent().getLongExtra("baby_id", 0);
        mData.isSimpleMode = mActivity.getIntent().getBooleanExtra("action", false);
        mData.onlyShowMoment = "ONLY_MOMENT".equals(mActivity.getIntent().getStringExtra("flag"));

        AlbumDetailInputData eventOnly = EventBus.getDefault().getStickyEvent(AlbumDetailInputData.class);
        if (eventOnly != null)
            mData.mEvent = eventOnly.mEvents;

        NMoment singleShow = EventBus.getDefault().getStickyEvent(NMoment.class);
        DataListEvent e = EventBus.getDefault().getStickyEvent(DataListEvent.class);
        // Sticky events are read first and then removed, so each one is applied to this screen
        // once and is not delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(AlbumDetailInputData.class);
        EventBus.getDefault().removeStickyEvent(DataListEvent.class);
        EventBus.getDefault().removeStickyEvent(NMoment.class);

        // A moment id in the intent tells the activity to switch to that moment.
        if (!TextUtils.isEmpty(mData.momentId)) {
            mActivity.switchToMoment = true;
        }

        if (e != null && e.list != null) {
            mData.setMoments(e.list);
        }

        if (TextUtils.isEmpty(mData.eventId) && mData.mEvent != null)
            mData.eventId = mData.mEvent.id;
        if (singleShow != null) {
            if (TextUtils.isEmpty(mData.eventId))
                mData.eventId = singleShow.event_id;
            if (mData.babyId <= 0)
                mData.babyId = singleShow.getBabyId();
        }

        // Zero or a negative value means no id was found, so the currently selected baby is used
        // before the Baby record is looked up.
        if (mData.babyId <= 0)
            mData.babyId = babyId;
        mData.mBaby = BabyProvider.getInstance().getBabyById(mData.babyId);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String id, double percentage, int state, String local_path) {
        if(mData == null || TextUtils.isEmpty(mData.eventId))
            return;

        if(mActivity == null || mActivity.getCurrentMoment() == null)
            return;

        if(mActivity.getCurrentMoment().client_id == null || !mActivity.getCurrentMoment().client_id.equals(id))
            return;

        // The model change and the refresh are delivered on the Android main thread, where view
        // updates have to run.
        Single.just(mActivity.getCurrentMoment())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NMoment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NMoment nMoment) {
                        // Checked again because onDestroy may clear the activity between the
                        // callback and this later delivery.
                        if(mData == null || mActivity == null)
                            return;

                        // Add makes the activity treat the change as an insertion, Update as an
                        // in-place change, and Nothing skips the refresh.
                        int e = mData.updateMoment(nMoment);

                        if(e != AlbumDetailDisplayModel.UpdateResultNothing)
                            mActivity.notifyDataChange(null, e == AlbumDetailDisplayModel.UpdateResultAdd);
                    }
                });
    }

    /**
     * Type 0 and 2 events insert or replace the moment through updateMoment. Type 1 removes it by
     * its selected id and refreshes with the insertion flag set when something was removed.
     */
    public void onMomentChange(NMomentChangeEvent event) {
        if(mData == null || TextUtils.isEmpty(mData.eventId))
            return;
        if(event.data == null)
            return;

        switch (event.mType) {
            case 0:
            case 2:
                // update the moment in place or add it
                if (mData == null || mActivity == null)
                    return;
                int e = mData.updateMoment(event.data);
                if(e != AlbumDetailDisplayModel.UpdateResultNothing)
                    mActivity.notifyDataChange(null, e == AlbumDetailDisplayModel.UpdateResultAdd);
                break;
            case 1:
                if(mData.removeMoment(event.data.getSelectedId()))
                    mActivity.notifyDataChange(null, true);
                break;
        }
    }

    /**
     * Shows a blocking dialog, sends the new permission to the server and hides the dialog on
     * either outcome. The activity is held through a SoftReference so the pending request does not
     * keep it alive; if it has been collected, the dialog steps are skipped.
     */
    public void updatePrivacy(ActivityBase activity, final NMoment moment, String permission) {
        if (moment == null) {
            return;
        }

        activity.showWaitingUncancelDialog();
        final SoftReference<ActivityBase> activityRef = new SoftReference<>(activity);

        NMomentFactory.getInstance().updateMomentPrivateToServer(moment.id, permission, new THDataCallback<NMoment>() {

            @Override
            public void dataLoadSuccess(int statusCode, final NMoment updatedMoment) {
                // Applies the server copy only when the local copy has no timestamp or is strictly
                // older; an equal or newer local timestamp means the response is ignored. Example:
                // local 10:00 and server 10:05 means it is applied, while both at 10:05 means it
                // is skipped.
                if (moment.updated_at == null || (!moment.updated_at.after(updatedMoment.updated_at) && !moment.updated_at.equals(updatedMoment.updated_at))) {
                    // The local store write is handed to ThreadHelper's prime thread, and the
                    // content event is posted right after from the callback's own thread.
                    ThreadHelper.runOnPrimeThread(new Runnable() {
                        @Override
                        public void run() {
                            NMomentFactory.getInstance().updateMomentFromServer(updatedMoment, true);
                        }
                    });
                    EventBus.getDefault().post(new UpdateMomentContentEvent(updatedMoment));
                }
                ActivityBase liveActivity = activityRef.get();
                if (liveActivity != null) {
                    liveActivity.hideProgressDialog();
                }
            }

            @Override
            public void dataLoadFail(int errorType, ServerError error) {
                ActivityBase liveActivity = activityRef.get();
                if (liveActivity != null) {
                    // Error types 1000 through 1099 close the screen as well as the dialog.
                    if(errorType>=1000 && errorType<=1099){
                        liveActivity.finish();
                    }
                    liveActivity.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Only the activity reference is dropped; the model stays referenced, and the upload callback
     * checks mActivity before using it.
     */
    public void onDestroy() {
        mActivity = null;
    }
}
