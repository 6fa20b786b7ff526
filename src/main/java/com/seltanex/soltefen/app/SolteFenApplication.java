/*
 * Application entry point. It loads an optional native library and initializes preferences and
 * multidex before onCreate. onCreate then sets up logging and app helpers, and wires the
 * ActivityTracker callbacks that keep AppState's foreground flag current. In the main process it
 * subscribes to EventBus, where token expiry events are throttled into upload token refreshes.
 * Debug builds add a floating network settings button to chosen screens, and memory callbacks pass
 * trim requests on to Glide.
 */
package com.seltanex.soltefen.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import analytics.EventTracker;

import imageload.CoroutineImageLoaderKt;
import app.imageload.ImageLoadError;
import app.mv.MvDownloadManager;
import app.support.SimpleSubscriber;

import process.AccountCheck;

import config.BuildFlags;

import com.bumptech.glide.Glide;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewPagerA11yCompat;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.auth.login.LoginActivity;
import com.seltanex.soltefen.views.my_info.MyInfoSettingActivity;
import com.seltanex.soltefen.views.my_info.dialog.SetHttpDialog;
import com.soltefen.th_base.app.THBaseApplication;

import prefs.PreferenceStore;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Unit;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import rx.subjects.PublishSubject;

import schedulers.ThreadPools;

import video.thumb.FeatureFlags;

import events.TokenExpiredEvent;

public class SolteFenApplication extends THBaseApplication {

    public String userToken;


    static {
        // A missing native library is ignored so the app still starts without it.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Preferences are initialized before onCreate runs, so both super.onCreate and this
        // class's onCreate can read them.
        PreferenceStore.getInstance().init(this);
        MultiDex.install(this);
    }

    /** The device's OAID (see MiitHelper); "" when the device gives none, null before it is read. */
    private String oaid;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setUserToken(String token) {
        this.userToken = token;
        // The UUID returned here is discarded.
        DensityUtils.getDeviceUuid();
    }

    public static SolteFenApplication getInstance() {
        // Reads the instance held by THBaseApplication. getInstance2 instead returns the field set
        // in this class's onCreate, so it is null until then.
        return (SolteFenApplication) THBaseApplication.Companion.getInstance();
    }

    public static SolteFenApplication instance2;
    public static SolteFenApplication getInstance2() {
        return instance2;
    }

    public static Unit reportImageError(ImageLoadError error) {
        EventTracker.trackFailureReasons("IMG_ERR",
                String.valueOf(error.getErrorCode()),
                error.getErrorMessage());
        // Returns null as the Unit value the Kotlin failure handler's type expects.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ViewPagerA11yCompat.disableViewPagerEnhancedA11y();

        Logger.getLogger("org.fourthline.cling").setLevel(Level.CONFIG);

        com.android.cast.dlna.core.Logger.Companion companion = com.android.cast.dlna.core.Logger.Companion;
        companion.setEnabled(true);
        companion.setPrintThread(true);
        companion.setLevel(20);
        com.android.cast.dlna.core.Logger log = companion.create("CastApplication");
        log.i("Application onCreate.", null);

        // Set before AppHelper.initApplication and the tracker registration, so anything they
        // trigger can use getInstance2.
        instance2 = this;
        AppHelper.initApplication();
        MvDownloadManager.initViewModel(this);

        // Keeps AppState.isAppForeground in step with visibility. Returning to the foreground also
        // resets the upload service's background window.
        ActivityTracker.getInstance().registerLifecycle(this, new ActivityTracker.ActivityStateListener() {
            @Override
            public void onBackgrounded() {
                AppState.isAppForeground = false;
            }

            @Override
            public void onForegrounded() {
                AppState.isAppForeground = true;
                THUploadService.clearBackgroundWindowStart();
            }
        });
        // Only the main process subscribes, so token expiry is handled in one place. onTerminate
        // checks isRegistered because other processes never register.
        if(AccountCheck.isMainProcess(this)){
            EventBus.getDefault().register(this);
        }

        // The feature is turned on only where Global reports no HDR support.
        FeatureFlags.INSTANCE.setEnabled(!Global.isHdrSupported());
        CoroutineImageLoaderKt.INSTANCE.setImageLoadFailureHandler(error -> reportImageError(error));

        if (BuildFlags.DEBUG)
        {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public Button button = null;
                public final List<Class<?>> hiddenActivities = Arrays.asList(LoginActivity.class, MyInfoSettingActivity.class);

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState){

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity){

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity){
                    View activityRoot = activity.getWindow().getDecorView();
                    if (activityRoot instanceof ViewGroup && activity instanceof AppCompatActivity
                            && hiddenActivities.contains(activity.getClass()))
                    {
                        // One button is shared across screens. Before it is added again it is
                        // taken off its old parent, since a View may have only one parent and
                        // addView would throw otherwise.
                        if (button == null)
                        {
                            button = new Button(activity);
                            button.setText("网络");
                        }
                        else if (button.getParent() instanceof ViewGroup)
                        {
                            ((ViewGroup) button.getParent()).removeView(button);
                        }
                        button.setOnClickListener((v) -> {
                            SetHttpDialog.show(
                                    ((AppCompatActivity) activity).getSupportFragmentManager(),
                                    (SetHttpDialog.OnCompleteListener) null);
                        });

                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                DensityUtils.dpToPx(100),
                                DensityUtils.dpToPx(48));
                        // Placed just below the status bar and 110dp from the start edge's far
                        // side, so the 100dp wide button keeps a 10dp gap at the end. For example,
                        // if dpToPx(110) is 330 on a 1080px wide screen, the start margin is 750px
                        // and the button spans 750 to 1050px.
                        layoutParams.topMargin = DensityUtils.statusBarHeight + DensityUtils.dpToPx(5);
                        layoutParams.setMarginStart(DensityUtils.screenWidth - DensityUtils.dpToPx(110));
                        ((ViewGroup) activityRoot).addView(button, layoutParams);
                    }
                    else if (button != null && button.getParent() instanceof ViewGroup)
                    {
                        ((ViewGroup) button.getParent()).removeView(button);
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity){

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    if (button != null && button.getParent() == activity.getWindow().getDecorView()
                            && hiddenActivities.contains(activity.getClass()))
                    {
                        ((ViewGroup) button.getParent()).removeView(button);
                    }
                    // The button is detached first only if it sits on the stopping activity's
                    // screen, and dropped unless it is shown on another screen. The next matching
                    // resume builds a new button.
                    if (button != null && button.getParent() == null)
                    {
                        button = null;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState){

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity){

                }
            });
        }
    }

    public PublishSubject tokenSubject;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenExpiredEvent event){
        // The subject and its chain are built once, on the first event. ThreadMode.MAIN delivers
        // events on the main thread, so this check runs on one thread.
        if(tokenSubject == null){
            tokenSubject = PublishSubject.create();
            // throttleFirst passes the first event and drops the rest for 15 seconds, so a burst
            // of expiry events leads to one refresh. For example, events at 0s, 3s and 14s give
            // one refresh, and a fourth at 16s gives a second.
            tokenSubject.throttleFirst(15, TimeUnit.SECONDS)
                        .observeOn(ThreadPools.applicationScheduler())
                        .subscribeOn(ThreadPools.applicationScheduler()).subscribe(new SimpleSubscriber() {
                @Override
                public void onNext(Object o) {
                    // Clears the cached upload token first, then requests a new one from the
                    // server.
                    UploadTokenFile.setUploadTokenInMemory(null);
                    UploadTokenFile.getTokenFromServer(false, null);
                }
            });
        }
        tokenSubject.onNext(new Object());
    }

    @Override
    public void onLowMemory() {
        // Frees Glide's memory cache before the framework's own low-memory handling.
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Passes the trim level to Glide so it can shrink its caches to match.
        Glide.with(this).onTrimMemory(level);
        super.onTrimMemory(level);
    }
}
