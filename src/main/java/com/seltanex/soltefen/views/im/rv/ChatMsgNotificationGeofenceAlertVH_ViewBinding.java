/*
 * Connects the geofence alert holder to its item view. After the base binding runs, required child
 * views are looked up into the holder's fields, and the share view gets a click listener that
 * forwards to onShare. unbind clears those fields, detaches the listener and then lets the base
 * unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationGeofenceAlertVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationGeofenceAlertVH target;

    /**
     * Kept apart from the holder field so unbind can still reach the view to remove its listener.
     */
    private View layoutShareView;

    @UiThread
    public ChatMsgNotificationGeofenceAlertVH_ViewBinding(ChatMsgNotificationGeofenceAlertVH target, View source) {
        super(target, source);

        this.target = target;

        target.ivGeofence = Utils.findRequiredViewAsType(source, R.id.ivGeofence, "field 'ivGeofence'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layoutShare, "field 'layoutShare' and method 'onShare'");
        target.layoutShare = view;
        layoutShareView = view;
        // The debouncing listener ignores a rapid repeat click, so a quick double tap opens the
        // share dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShare(clickedView);
            }
        });
        target.ivMonitor = Utils.findRequiredViewAsType(source, R.id.ivMonitor, "field 'ivMonitor'", ImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.layoutInfo = Utils.findRequiredView(source, R.id.layoutInfo, "field 'layoutInfo'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tvTime2, "field 'tvTime2'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationGeofenceAlertVH target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGeofence = null;
        target.layoutShare = null;
        target.ivMonitor = null;
        target.ivArrow = null;
        target.layoutInfo = null;
        target.tvTitle = null;
        target.tvTime2 = null;

        // Removing the listener drops its captured reference to the holder.
        layoutShareView.setOnClickListener(null);
        layoutShareView = null;

        super.unbind();
    }
}
