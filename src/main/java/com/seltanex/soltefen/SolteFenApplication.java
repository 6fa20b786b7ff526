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
