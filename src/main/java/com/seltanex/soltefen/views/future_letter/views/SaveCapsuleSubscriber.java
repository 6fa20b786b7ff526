/*
 * Completes the receiver and date edit on the main thread once the capsule is saved locally. It
 * writes the submitted values into the activity's capsule, closes the activity, and posts that
 * capsule to the EventBus. It reaches the activity through `SaveCapsuleCallback` and
 * `ReceiverInfoCallback`.
 */
package com.seltanex.soltefen.views.future_letter.views;

import com.seltanex.soltefen.models.ObmeTix;

import app.support.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;

import app.capsule.CapsuleSlot;

public class SaveCapsuleSubscriber extends SimpleSubscriber<ObmeTix> {
    public final SaveCapsuleCallback saveCapsuleCallback;

    public SaveCapsuleSubscriber(SaveCapsuleCallback saveCapsuleCallback) {
        this.saveCapsuleCallback = saveCapsuleCallback;
    }

    public void onSaved(ObmeTix obmeTix) {
        saveCapsuleCallback.receiverInfoCallback.activity.hideProgressDialog();
        // The values come from the user's submission, not from the server's response, so local
        // edits win even if the server changed them.
        saveCapsuleCallback.receiverInfoCallback.activity.obmeTix.reveal_on = saveCapsuleCallback.revealOn;
        saveCapsuleCallback.receiverInfoCallback.activity.obmeTix.reveal_case= saveCapsuleCallback.revealCase;
        saveCapsuleCallback.receiverInfoCallback.activity.obmeTix.mail_to = saveCapsuleCallback.mailTo;
        saveCapsuleCallback.receiverInfoCallback.activity.showLoading();
        FutureLetterBaseActivity activity = saveCapsuleCallback.receiverInfoCallback.activity;
        // Posting after `finish()` still works because the event carries the already-updated
        // `obmeTix`. The -1 goes into the `CapsuleSlot` unchanged.
        activity.finish();
        EventBus.getDefault().post(new CapsuleSlot(activity.obmeTix, -1));
    }

    @Override
    public void onError(Throwable e) {
        // A failed local save only hides the dialog; the activity stays open with its old values.
        saveCapsuleCallback.receiverInfoCallback.activity.hideProgressDialog();

    }

    @Override
    public void onNext(ObmeTix o) {
        onSaved(o);
    }
}
