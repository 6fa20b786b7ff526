/*
 * Stand-in for the Huawei HMS Agent's ActivityMgr (closed HMS agent code, not on Maven Central):
 * keeps the most recently resumed activity of the app once init(Application) has been called;
 * before that getLastActivity returns null.
 */
package com.huawei.android.hms.agent.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public enum ActivityMgr implements Application.ActivityLifecycleCallbacks {
    INST;

    private WeakReference<Activity> last;
    private Application application;

    public void init(Application app) {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Activity getLastActivity() {
        return last == null ? null : last.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        last = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        last = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getLastActivity() == activity) {
            last = null;
        }
    }
}
