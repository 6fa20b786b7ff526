/*
 * Tracks whether the app is in the foreground by counting started and stopped activities through
 * one set of lifecycle callbacks, which track() builds and registers on the Application. The
 * callbacks share state with the singleton: the two counters, the current state and the top
 * activity. Moving from background to foreground notifies the listener passed to track(), then
 * every registered observer. It then starts checkAuth() on an IO thread, which refreshes the
 * user's auth data at most once every seven days. isAppOnForeground() is a separate check that
 * asks ActivityManager directly instead of using the counters.
 */
package com.seltanex.soltefen.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.client.PushUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.familytree.invite.InviteRedPointHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppStateTracker {
    public interface AppStateChangeListener {
        void appTurnIntoForeground();

        void appTurnIntoBackGround();
    }

    public static class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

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

        }
    }

    /**
     * Lazy holder: INSTANCE is built on the first getInstance() call, and JVM class initialization
     * makes that one-time creation thread-safe.
     */
    private static final class HolderClass {
        private static final AppStateTracker INSTANCE = new AppStateTracker();
    }

    public static AppStateTracker getInstance() {
        return HolderClass.INSTANCE;
    }

    private AppStateTracker() {

    }

    /**
     * Goes negative when an activity stops for a configuration change. The restarted activity then
     * brings it back up instead of raising mForegroundCount, so a rotation never counts as leaving
     * the app.
     */
    private int mConfigCount = 0;
    private int mForegroundCount = 0;
    private static final int STATE_FOREGROUND = 1;
    private static final int STATE_BACKGROUND = 2;
    /**
     * Starts as foreground, so the first activity resume after launch does not fire
     * appTurnIntoForeground or checkAuth.
     */
    private int currentState = STATE_FOREGROUND;

    private Activity currentTopActivity = null;

    public Activity getCurrentTopActivity() {
        return currentTopActivity;
    }

    /**
     * Static and shared by every tracker. Observers are only called from inside the callbacks that
     * track() registers.
     */
    private static final ArrayList<AppStateChangeListener> observers = new ArrayList<>(5);

    public static void addAppStatesObserver(AppStateChangeListener listener) {
        if (listener != null) observers.add(listener);
    }

    public static void removeAppStatesObserver(AppStateChangeListener listener) {
        if (listener != null) observers.remove(listener);
    }

    public boolean isForeground() {
        // Both must hold: the lifecycle counters say foreground, and DeviceUtils reports the
        // screen active. A locked screen with a visible activity returns false.
        return currentState == STATE_FOREGROUND && DeviceUtils.isScreenActive();
    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) SolteFenApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = SolteFenApplication.getInstance().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }
        return false;
    }

    /**
     * Trace with activity A open (mForegroundCount = 1). B starts, so the count is 2. A stops, so
     * it is 1. B rotates: the stop decrements mConfigCount to -1 and the restart brings it back to
     * 0. Pressing home stops B, the count reaches 0, and the state becomes background.
     */
    public SimpleActivityLifecycleCallbacks track(Application application, final AppStateChangeListener appStateChangeListener) {
        SimpleActivityLifecycleCallbacks activityLifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (mConfigCount < 0) {
                    ++mConfigCount;
                } else {
                    ++mForegroundCount;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentTopActivity = activity;
                // Only a background-to-foreground change notifies and runs checkAuth. Resuming one
                // activity over another while in the foreground only updates currentTopActivity.
                if (currentState == STATE_BACKGROUND) {
                    currentState = STATE_FOREGROUND;
                    // The static observers are notified only when the listener given to track() is
                    // non-null.
                    if (appStateChangeListener != null) {
                        appStateChangeListener.appTurnIntoForeground();
                        for (AppStateChangeListener listener : observers) {
                            listener.appTurnIntoForeground();
                        }
                    }
                    checkAuth();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.isChangingConfigurations()) {
                    --mConfigCount;
                } else {
                    --mForegroundCount;
                    if (mForegroundCount <= 0) {
                        currentState = STATE_BACKGROUND;
                        if (appStateChangeListener != null) {
                            appStateChangeListener.appTurnIntoBackGround();
                            for (AppStateChangeListener listener : observers) {
                                listener.appTurnIntoBackGround();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one still recorded, so
                // destroying an older activity beneath it keeps the current top.
                if (currentTopActivity == activity) {
                    currentTopActivity = null;
                }
            }
        };
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        return activityLifecycleCallbacks;
    }

    private void checkAuth(){
        // Single.just(0) is only a way to run the body on an IO thread, because it makes blocking
        // server and storage calls. onError ignores every failure.
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer value) {
                        if(!UserProvider.hasUser())
                            return ;

                        long time = SoltefenKVProvider.getInstance().getUserKVLong("USER_AUTH_UPDATE" + UserProvider.getUserId(), 0);
                        // Window is 7 days: 1000*60*60*24*7 = 604,800,000 ms, which still fits in
                        // an int. The timestamp is keyed by user id, so each account has its own
                        // window.
                        if (System.currentTimeMillis() - time <= 1000 * 60 * 60 * 24 * 7)
                            return;

                        AuthUserModel model = UserServerFactory.auth(PushUtils.getToke());
                        // The timestamp is written only when auth returns a user. A failed or
                        // empty reply leaves it unchanged, so the next foreground tries again.
                        if(model != null && model.user != null){
                            InviteRedPointHelper.getInstance().setCount(model.invite_count);
                            SoltefenKVProvider.getInstance().putAppKVBoolean("has_invite_for_register" + UserProvider.getUserId(), model.invite_count > 0);

                            SoltefenKVProvider.getInstance().putUserKVLong("USER_AUTH_UPDATE" + UserProvider.getUserId(), System.currentTimeMillis());

                            Pig2019AIHelper.setAIEnabledFromServer(model.ai);
                        }

                        // The share icon config is fetched when none is cached or when the cached
                        // one reports it can be updated. Both checks happen whether or not auth
                        // succeeded.
                        if (Global.getShareIconConfig() == null || Global.getShareIconConfig().canUpdate()) {
                            UserServerFactory.getShareIconConfig().subscribe(new BaseRxSubscriber<ShareIconListModel>() {
                                @Override
                                public void onNext(ShareIconListModel shareIconListModel) {
                                    Global.saveShareIconConfig(shareIconListModel);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
