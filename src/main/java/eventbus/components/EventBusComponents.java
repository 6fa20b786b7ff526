package eventbus.components;

import kw.f_2;
import kw.g_2;

/**
 * Components used for an EventBus instance. See {@link org.greenrobot.eventbus.android.AndroidComponentsImpl} for implementation
 * for Android.
 */
public abstract class EventBusComponents {

    public static final EventBusComponents instance;

    static {
        // Resolved once at class load. It is null when no main looper exists or loading fails, and
        // isAvailable reports which.
        instance = AndroidComponentsLoader.hasMainLooper() ? AndroidComponentsLoader.loadAndroidComponents() : null;
    }
    public final f_2 poster;
    public final g_2 threadSupport;

    public EventBusComponents(f_2 poster, g_2 threadSupport) {
        this.poster = poster;
        this.threadSupport = threadSupport;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static EventBusComponents getInstance() {
        return instance;
    }
}
