/*
 * Finds the notification hint bar by id, stores it in NTagListHeaderVH.vNotificationBar and nulls
 * it again in unbind. A second unbind throws IllegalStateException.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;

public class NTagListHeaderVH_ViewBinding implements Unbinder {
    private NTagListHeaderVH target;

    public NTagListHeaderVH_ViewBinding(NTagListHeaderVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or if the view found is not a
        // NotificationHintView.
        target.vNotificationBar = Utils.findRequiredViewAsType(source, R.id.pig_2019_tag_nhv, "field 'vNotificationBar'", NotificationHintView.class);
    }

    @Override
    public void unbind() {
        NTagListHeaderVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vNotificationBar = null;
    }
}
