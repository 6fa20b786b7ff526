/*
 * Turns the result of a calendar permission request into app actions: a grant posts
 * CalendarPermissionGrantedEvent on the default EventBus, a plain denial does nothing, and a
 * permanent denial goes through a shown-once flag kept in Global.
 */
package com.seltanex.soltefen.views.pig2019.home;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.event.CalendarPermissionGrantedEvent;

import org.greenrobot.eventbus.EventBus;

public class CalendarPermissionCallback implements BaseActivityV2.PermissionResultListener {

    private final Pig2019MainActivity activity;

    public CalendarPermissionCallback(Pig2019MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 发个eventBus
        EventBus.getDefault().post(new CalendarPermissionGrantedEvent());
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onPermissionDeniedPermanently(int requestCode) {
        // The first permanent denial only sets the flag; each later one opens the app settings
        // through the activity.
        if (Global.isCalendarPermissionDialogShown()) {
            activity.openAppSettings();
        } else {
            Global.setCalendarPermissionDialogShown(true);
        }
    }
}
