/*
 * Tracks whether the app is in the foreground by counting started activities through the
 * application's lifecycle callbacks. init() registers the singleton and must run before the status
 * updates, because until then isForeground() stays false. Each resume marks the app foreground and
 * posts AppStatusEvent(true), while a stop that drops the count to zero marks it background and
 * posts AppStatusEvent(false).
 */
package com.soltefen.thcommon.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public class AppStatusHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts minus stops, for example A starts (1), B starts (2), A stops (1), so the app stays
     * foreground.
     */
    private int activeActivityCount;
    private boolean isForeground;

    // Lazily initialized singleton holder
    private static final class HolderClass {
        private static final AppStatusHelper INSTANCE = new AppStatusHelper();
    }

    public static AppStatusHelper getInstance() {
        return AppStatusHelper.HolderClass.INSTANCE;
    }

    private AppStatusHelper() {
    }

    public static void init() {
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(getInstance());
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume, so subscribers can get repeated true events.
        isForeground = true;
        EventBus.getDefault().post(new AppStatusEvent(true));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The last started activity has stopped: the app moved to the background
        if (--activeActivityCount == 0) {
            isForeground = false;
            EventBus.getDefault().post(new AppStatusEvent(false));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
