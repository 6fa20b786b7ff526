package com.seltanex.soltefen;

import android.os.Handler;
import android.os.Looper;

public class SolteFenApplication extends com.seltanex.soltefen.app.SolteFenApplication {
    private static SolteFenApplication me;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initApplication, because the init code calls getInstance().
        me = this;

        SolteFenAppHelper.getInstance().initApplication();
    }

    public static SolteFenApplication getInstance(){
        return me;
    }

    private AppComponent appComponent;

    /**
     * The application-wide Dagger component, built on first use; screen components take it as a
     * dependency.
     */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null)
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        return appComponent;
    }

    private static java.util.Timer sharedTimer;

    /**
     * One daemon Timer the whole app shares for short watchdog tasks (e.g. image-load timeouts).
     */
    public synchronized java.util.Timer getTimerInstance() {
        if (sharedTimer == null)
            sharedTimer = new java.util.Timer("SolteFenSharedTimer", true);
        return sharedTimer;
    }

    private static Handler mainHandler;

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }
}
