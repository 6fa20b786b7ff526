/*
 * Binds the top bar holder's profile card and notification hint view to their layout ids. No
 * listeners are attached, so unbind only clears the two fields and then blocks any repeat call.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.views.pig2019.timeline.widget.TimelineProfileCardView;

public class Pig2019AlbumTimelineTopbarVH_ViewBinding implements Unbinder {
    public Pig2019AlbumTimelineTopbarVH target;

    @UiThread
    public Pig2019AlbumTimelineTopbarVH_ViewBinding(Pig2019AlbumTimelineTopbarVH target, View source) {
        this.target = target;

        target.timelineProfileCardView = Utils.findRequiredViewAsType(source, 2131361958, "field 'timelineProfileCardView'", TimelineProfileCardView.class);
        target.vNotificationBar = Utils.findRequiredViewAsType(source, 2131364975, "field 'vNotificationBar'", NotificationHintView.class);
    }

    @Override
    public void unbind() {
        Pig2019AlbumTimelineTopbarVH target = this.target;
        if (target != null) {
            // Clearing target first turns a second unbind call into the IllegalStateException
            // below.
            this.target = null;
            target.timelineProfileCardView = null;
            target.vNotificationBar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
