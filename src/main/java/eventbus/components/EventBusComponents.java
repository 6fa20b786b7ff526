/*
 * Holds one process-wide components object, chosen once when the class is initialized. It is
 * loaded by reflection when a main looper is found and is null otherwise.
 */
package eventbus.components;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;

/**
 * Components used for an EventBus instance. See {@link org.greenrobot.eventbus.android.AndroidComponentsImpl} for implementation
 * for Android.
 */
public abstract class EventBusComponents {

    public static final EventBusComponents instance;

    static {
        // loadAndroidComponents can itself return null, so isAvailable is false both off Android
        // and when loading fails.
        instance = AndroidComponentsLoader.hasMainLooper() ? AndroidComponentsLoader.loadAndroidComponents() : null;
    }
    public final Logger poster;
    public final MainThreadSupport threadSupport;

    public EventBusComponents(Logger poster, MainThreadSupport threadSupport) {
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
