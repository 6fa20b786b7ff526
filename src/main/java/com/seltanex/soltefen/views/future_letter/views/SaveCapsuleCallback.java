/*
 * Handles the server reply to a receiver and date update. On success it saves the returned capsule
 * locally on `letterScheduler` and hands the result to `SaveCapsuleSubscriber` on the main thread.
 * The stored reveal values and recipient are the ones the user submitted, which the subscriber
 * later copies into the activity.
 */
package com.seltanex.soltefen.views.future_letter.views;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.network.ServerCallback;

import java.util.Date;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class SaveCapsuleCallback implements ServerCallback {
    public final ReceiverInfoCallback receiverInfoCallback;
    public final Date revealOn;
    public final String revealCase;
    public final String mailTo;

    public SaveCapsuleCallback(ReceiverInfoCallback receiverInfoCallback, Date revealOn, String revealCase, String mailTo) {
        this.receiverInfoCallback = receiverInfoCallback;
        this.revealOn = revealOn;
        this.revealCase = revealCase;
        this.mailTo = mailTo;
    }

    @Override
    public void onSuccess(int job, Object response) {
        // Assumes the response is a `ObmeTix`. Any other type throws `ClassCastException`
        // here.
        ObmeTix t = (ObmeTix) response;
        saveCapsule(job, t);
    }

    @Override
    public void onError(int job, ServerError error) {
        // On failure only the wait dialog goes away; the activity's capsule keeps its old receiver
        // and date.
        receiverInfoCallback.activity.hideProgressDialog();
    }

    public void saveCapsule(int job, final ObmeTix t) {
        // Because of `subscribeOn`, the database write in `persistCapsule` stays off the main
        // thread, and the subscriber's callbacks run on the main thread.
        Single.just(t)
                .subscribeOn(ThreadPools.letterScheduler())
                .map(SaveCapsuleCallback::persistCapsule)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveCapsuleSubscriber(this));
    }

    /**
     * A null response is passed through unsaved, and the subscriber still handles it in `onNext`,
     * since `onSaved` reads the activity's capsule, not its argument.
     */
    public static ObmeTix persistCapsule(ObmeTix t) {
        if (t != null) {
            ObmeTixHelper.saveCapsule(t);
        }
        return t;
    }

}
