/*
 * Receives the new reveal case, reveal date and recipient from the edit dialog, shows a
 * non-cancellable wait dialog, and sends the change for the activity's current capsule. The
 * submitted values go to `SaveCapsuleCallback`, so the activity's fields change only after the
 * server replies with success.
 */
package com.seltanex.soltefen.views.future_letter.views;

import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.views.timecaps.widget.CompleteReceiverInfoDialog;

import java.util.Date;

public class ReceiverInfoCallback implements CompleteReceiverInfoDialog.OnSendListener {
    public final FutureLetterReadActivity activity;

    public ReceiverInfoCallback(FutureLetterReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String revealCase, Date revealOn, String mailTo) {
        activity.showWaitingUncancelDialog();
        // The argument order differs from `onSend`'s, with `revealOn` before `revealCase`. The two
        // trailing nulls fill parameters this flow does not set.
        ObmeTixApi.sendCapsuleByDate(activity.obmeTix.id
                , revealOn
                , revealCase
                , mailTo
                , null
                , null
                , new SaveCapsuleCallback(this, revealOn, revealCase, mailTo));
    }
}
