/*
 * Handles the broadcast sent after a system share chooser pick, logs the chosen app's package and
 * records one analytics event. When momentShare is true it logs moment_share with the momentEdit
 * flag, otherwise the family send event. The flags live in the companion, so they apply to every
 * later broadcast until changed.
 */
package com.seltanex.soltefen.views.pig2019.chat.share.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import analytics.EventTracker
import view.Logger2

class SystemShareBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Returns without logging or tracking when the intent is null or carries no chosen
        // component.
        val sharedComponent = intent?.getParcelableExtra<ComponentName>(
            Intent.EXTRA_CHOSEN_COMPONENT
        ) ?: return

        Logger2.logError("th-share", sharedComponent.packageName)

        if (momentShare){
            EventTracker.trackEventDetailed(
                null,
                "moment_share",
                "platform", sharedComponent.packageName,
                "moment_edit", momentEdit.toString()
            )
        }else{
            EventTracker.trackEventWithSource(
                null,
                "family_add_family_send_via_social",
                "platform", sharedComponent.packageName)
        }
    }

    companion object SharedState {
        /**
         * Both flags default to true and keep their last assigned value for the whole process.
         */
        var momentEdit: Boolean = true
        var momentShare: Boolean = true
    }
}
