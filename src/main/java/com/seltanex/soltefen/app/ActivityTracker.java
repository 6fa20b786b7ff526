/*
 * Tracks whether any of the app's activities is visible, and which one was last resumed, through
 * lifecycle callbacks installed by registerLifecycle. Start and stop callbacks keep counters that
 * flip state between 1 and 2. The hidden-to-visible edge sets a one-shot reload flag, notifies the
 * passed listener and then the static listeners, and refreshes the signed-in user's server data on
 * a background pool. The tracker is used process-wide as a singleton through getInstance.
 */
package com.seltanex.soltefen.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.babies.UserSession;

import config.BuildFlags;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;

import prefs.PreferenceStore;

import invite.InviteCountManager;

import aiface.AiFaceHelper;

import notify.PushManager;

import schedulers.ThreadPools;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    public int startCount = 0;
    public int stopCount = 0;
    public int state = 1;    // 应用状态 {1 可见, 2 不可见}
    public Activity activity;


    public abstract static class SingletonHolder{
        public static final ActivityTracker instance = new ActivityTracker();
        public static ActivityTracker get(){
            return instance;
        }
    }

    public static ActivityTracker getInstance(){
        return SingletonHolder.get();
    }

    /**
     * Static listeners are notified only from the callbacks built by registerLifecycle, and only
     * when that call got a non-null listener. Duplicates are kept and each copy is notified.
     */
    public static final ArrayList<ActivityStateListener> listeners = new ArrayList<>(5);
    public static void addListener(ActivityStateListener listener){
        if(listener != null){
            listeners.add(listener);
        }
    }
    public static void removeListener(ActivityStateListener listener){
        if(listener != null){
            listeners.remove(listener);
        }
    }

    public ActivityTracker(){
        activity = null;
    }

    /** Set on each hidden-to-visible transition: the media store may have changed meanwhile. */
    private volatile boolean loadDbPending = false;

    /**
     * True once after the app came back to the foreground, so the caller reloads the local media
     * database; the flag is cleared by this call.
     */
    public boolean needLoadDb(){
        boolean pending = loadDbPending;
        loadDbPending = false;
        return pending;
    }

    public Activity getCurrentActivity(){
        return activity;
    }

    public boolean isAppInForeground(){
         // Relies on SolteFenApplication.instance2, which is assigned in the application's
         // onCreate. Only the process whose name equals the package name counts, and a null
         // process list gives false.
         ActivityManager activityManager =
                (ActivityManager) SolteFenApplication.getInstance2().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = SolteFenApplication.getInstance2().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;

        return false;
    }

    public boolean isReady(){
        return state == 1
                && DensityUtils.isScreenInteractive();
    }

    public final void refreshUserData(){
        // A signed-out user gets no work. Otherwise this makes a blocking server call, which is
        // why the lifecycle path goes through refreshAsync.
        if(!UserSession.isLoggedIn()){
            return;
        }
        AuthUserModel m = com.seltanex.soltefen.repository.server.factory.UserApi.fetchAuthUser(PushManager.getToken());
        if(m != null && m.user != null){
            InviteCountManager.getInstance().saveInviteCount(m.invite_count);
            // Both keys carry the user id, so values from different accounts on one device stay
            // apart. The flag is true when invite_count is 1 or more.
            PreferenceStore.getInstance().saveBoolean("has_invite_for_register"+UserSession.getUserId(), m.invite_count > 0);
            PreferenceStore.getInstance().putLong("USER_AUTH_UPDATE" + UserSession.getUserId(), System.currentTimeMillis());

            AiFaceHelper.setAiEnabledFromServer(m.ai);
            AiFaceHelper.setAiEntryEnabledFromServer(m.ai_entry);
            AiFaceHelper.setAvatarFromServer(m.ai_avatar);
        }
        // The share icon config is fetched when none is cached or the cached one reports it may
        // update. This runs whether or not the user fetch returned data.
        if(Global.getShareIconConfig() == null || Global.getShareIconConfig().canUpdate()){
            com.seltanex.soltefen.repository.server.factory.UserServerFactory.getShareIconConfig().subscribe(new ShareIconSubscriber(this));
        }
    }

    public final void refreshAsync(){
        ThreadPools.otherPool().submit(() -> {
            refreshUserData();
        });
    }

    public EmptyActivityCallbacks registerLifecycle(Application app, ActivityStateListener listener){

        EmptyActivityCallbacks callBack = new EmptyActivityCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (BuildFlags.DEBUG)
                    Log.v("dev_trace", activity.getClass().getName());
                ActivityTracker.this.activity = activity;

                // Only the hidden-to-visible edge acts here; resumes while already visible just
                // update the current activity.
                if(state == 2){
                    state = 1;
                    loadDbPending = true;

                    if(listener != null){
                        listener.onForegrounded();

                        for(ActivityStateListener l : listeners){
                            l.onForegrounded();
                        }
                    }
                    refreshAsync();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // stopCount counts started, not yet stopped activities. A stop caused by a
                // configuration change lowers startCount instead, and the restart that follows
                // raises it back without touching stopCount. Example: one visible activity
                // rotates, stop takes startCount from 0 to -1, start brings it back to 0, and
                // stopCount stays 1, so no background event fires.
                if(startCount < 0){
                    startCount++;
                }else{
                    stopCount ++;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.isChangingConfigurations()) {
                    startCount--;
                } else {
                    stopCount--;
                    // Zero or less marks the app hidden, so the next resume runs the foreground
                    // branch.
                    if(stopCount <= 0){
                        state = 2;
                        if(listener != null){
                            listener.onBackgrounded();
                            for(ActivityStateListener l : listeners){
                                l.onBackgrounded();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is the one held, so a newer resumed
                // activity is not dropped.
                if(ActivityTracker.this.activity == activity){
                    ActivityTracker.this.activity = null;
                }
            }
        };
        app.registerActivityLifecycleCallbacks(callBack);
        return callBack;
    }

    public interface ActivityStateListener {
        void onBackgrounded();
        void onForegrounded();
    }

    public static abstract class EmptyActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    }

}
