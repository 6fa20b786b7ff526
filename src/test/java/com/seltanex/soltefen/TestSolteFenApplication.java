package com.seltanex.soltefen;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;


/**
 * The phone's side of the app, for every Robolectric test and the start runner (Robolectric
 * creates a class named Test + the manifest's application, in its package, in the application's
 * place). The stand-in API server runs on this machine before the app reads its address, and the
 * manifest's content providers start (the Facebook SDK starts from one).
 */
public class TestSolteFenApplication extends SolteFenApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        testEnded = false;
        phoneStorage();
        TestServer.start();
        androidRetrofit();
        freshMainThreadEvents();
        startProviders();
        installWidgetProviders();
        super.onCreate();
        // The release build's crash handler ends the process on any uncaught exception: print it first.
        final Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        if (!(app instanceof Printing)) Thread.setDefaultUncaughtExceptionHandler((Printing) (t, e) -> {
            if (printing.get()) return; // the app's handler chain came back round to this one
            if (testEnded) { // a thread of a test that ended, where the host has reset the phone (its display)
                System.err.println("Uncaught after its test ended, on " + t);
                e.printStackTrace();
                return;
            }
            printing.set(true);
            System.err.println("Uncaught on " + t);
            e.printStackTrace();
            app.uncaughtException(t, e);
        });
    }

    private interface Printing extends Thread.UncaughtExceptionHandler {
    }

    private static final ThreadLocal<Boolean> printing = ThreadLocal.withInitial(() -> false);

    /** From a test's end to the next test's start, which no phone's process sees. */
    private static volatile boolean testEnded;

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * The app's calls a test leaves in flight answer on this test's main looper, to the screens it
     * opened, rather than under the next test (whose user they would sign back in).
     */
    @Override
    public void afterTest(Method method) {
        closeScreens();
        try {
            com.seltanex.soltefen.records.Family.settle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        testEnded = true;
    }

    /**
     * Screens a test opened and left open stay registered for the app's events and keep calling the
     * server under later tests' users (403s, or a token-less call whose 401 signs the next user out):
     * finish and destroy them as the system would.
     */
    private static void closeScreens() {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        for (Stage stage : Stage.values()) {
            if (stage == Stage.DESTROYED) continue;
            for (Activity a : monitor.getActivitiesInStage(stage)) {
                try {
                    a.finish();
                    if (stage == Stage.RESUMED) in.callActivityOnPause(a);
                    if (stage != Stage.PRE_ON_CREATE && stage != Stage.CREATED && stage != Stage.STOPPED) in.callActivityOnStop(a);
                    in.callActivityOnDestroy(a);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        // The next test is the app's next start, which begins visible (no comeback refresh)
        com.seltanex.soltefen.app.ActivityTracker tracker = com.seltanex.soltefen.app.ActivityTracker.getInstance();
        tracker.state = 1;
        tracker.startCount = 0;
        tracker.stopCount = 0;
    }

    /**
     * A phone's shared storage is /storage/emulated/0 (the app's external files under
     * Android/data/PACKAGE there), and the app tells a local file from a network address by such a
     * path (ImageLoader2.isNetworkUrl); Robolectric's lies in a temporary directory named otherwise.
     */
    private static void phoneStorage() {
        try {
            java.nio.file.Path storage = java.nio.file.Files.createDirectories(org.robolectric.RuntimeEnvironment.getTempDirectory()
                    .createIfNotExists("storage").resolve("emulated/0"));
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
            org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean retrofitChosen;

    /**
     * On a phone Retrofit answers a call's callback on the main thread (its Android platform, which
     * it picks when the VM is Dalvik); on this JVM it would answer on OkHttp's threads. Retrofit looks
     * once, when its Platform class starts: let it see Dalvik then, and nothing else.
     */
    private static synchronized void androidRetrofit() {
        if (retrofitChosen) return;
        retrofitChosen = true;
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestSolteFenApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * EventBus's main-thread delivery lives as long as the process: one per app start on a phone,
     * one per test JVM here. A delivery that the previous test's looper reset dropped would leave it
     * marked busy, and no later event posted from another thread would reach the main thread.
     */
    private static void freshMainThreadEvents() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            Field f = EventBus.class.getDeclaredField("mainThreadPoster");
            bus.setAccessible(true);
            f.setAccessible(true);
            if (bus.get(null) == null) return; // the app installs its own at its first start
            Object poster = f.get(bus.get(null));
            Field queue = poster.getClass().getDeclaredField("queue");
            Field active = poster.getClass().getDeclaredField("handlerActive");
            queue.setAccessible(true);
            active.setAccessible(true);
            Method poll = queue.getType().getDeclaredMethod("poll");
            poll.setAccessible(true);
            synchronized (poster) {
                while (poll.invoke(queue.get(poster)) != null) ;
                active.setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A phone's widget service offers launchers the manifest's widget providers (receivers of
     * APPWIDGET_UPDATE with an android.appwidget.provider description); Robolectric lists only
     * those it is handed.
     */
    private void installWidgetProviders() {
        PackageManager pm = getPackageManager();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(getPackageName());
        for (ResolveInfo r : pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            try (XmlResourceParser xml = r.activityInfo.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
                if (xml == null) continue;
                while (xml.next() != XmlPullParser.START_TAG) ;
                int[] attrs = {android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.initialLayout, android.R.attr.configure};
                TypedArray a = getResources().obtainAttributes(Xml.asAttributeSet(xml), attrs);
                AppWidgetProviderInfo info = new AppWidgetProviderInfo();
                info.provider = new ComponentName(getPackageName(), r.activityInfo.name);
                info.minWidth = a.getDimensionPixelSize(0, 0);
                info.minHeight = a.getDimensionPixelSize(1, 0);
                info.initialLayout = a.getResourceId(2, 0);
                String configure = a.getString(3);
                if (configure != null) info.configure = new ComponentName(getPackageName(), configure);
                a.recycle();
                org.robolectric.Shadows.shadowOf(AppWidgetManager.getInstance(this)).addInstalledProvider(info);
            } catch (java.io.IOException | org.xmlpull.v1.XmlPullParserException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A phone starts the manifest's content providers before the application (Robolectric on first use). */
    @SuppressWarnings("unchecked")
    private void startProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
