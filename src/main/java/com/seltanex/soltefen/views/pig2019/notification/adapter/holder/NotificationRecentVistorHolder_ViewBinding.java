/*
 * Binds and releases the single message view of NotificationRecentVistorHolder on top of the base
 * holder binding. The constructor runs the base binding first. unbind nulls the field, then
 * delegates to the base, and throws if called a second time.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class NotificationRecentVistorHolder_ViewBinding extends BaseHolder_ViewBinding {
    public NotificationRecentVistorHolder target;

    @UiThread
    public NotificationRecentVistorHolder_ViewBinding(NotificationRecentVistorHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvRecentMessage = Utils.findRequiredViewAsType(source, R.id.tvRecentMessage, "field 'tvRecentMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationRecentVistorHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecentMessage = null;

        super.unbind();
    }
}
