package eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The app's event bus: greenrobot's default {@link org.greenrobot.eventbus.EventBus} (the same bus
 * that code using the library directly posts to) under the names the app's callers use —
 * {@link #getDefault()}/{@link #getInstance()}, {@code send} for post and
 * {@code getSticky}/{@code removeSticky}/{@code removeEvent} for the sticky lookups.
 * <p>
 * When this class creates the default bus, the bus also finds handlers annotated with
 * {@link Subscriber}, the app's other name for {@link Subscribe}.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    protected EventBus() {
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /** The greenrobot default bus all calls go to. */
    protected static org.greenrobot.eventbus.EventBus bus() {
        return Default.BUS;
    }

    public void register(Object subscriber) {
        bus().register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus().isRegistered(subscriber);
    }

    public void post(Object event) {
        bus().post(event);
    }

    public void postSticky(Object event) {
        bus().postSticky(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        return bus().getStickyEvent(eventType);
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return bus().removeStickyEvent(eventType);
    }

    public boolean removeStickyEvent(Object event) {
        return bus().removeStickyEvent(event);
    }

    public void send(Object event) {
        post(event);
    }

    public <T> T getSticky(Class<T> eventType) {
        return getStickyEvent(eventType);
    }

    public <T> T removeSticky(Class<T> eventType) {
        return removeStickyEvent(eventType);
    }

    public <T> T removeEvent(Class<T> eventType) {
        return removeStickyEvent(eventType);
    }

    /** Creates greenrobot's default bus with {@link AliasIndex} unless someone created it first. */
    private static final class Default {
        static final org.greenrobot.eventbus.EventBus BUS = create();

        private static org.greenrobot.eventbus.EventBus create() {
            try {
                return org.greenrobot.eventbus.EventBus.builder()
                        .addIndex(new AliasIndex())
                        .installDefaultEventBus();
            } catch (EventBusException alreadyCreated) {
                return org.greenrobot.eventbus.EventBus.getDefault();
            }
        }
    }

    /**
     * Tells the bus about the handlers of a class that carry {@link Subscriber}
     * (with its {@link Subscribe} handlers, which the bus then no longer scans itself). Classes
     * without such handlers are left to the bus's own scan.
     */
    static final class AliasIndex implements SubscriberInfoIndex {

        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> infos = new ArrayList<>();
            boolean alias = false;
            for (Method method : subscriberClass.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                        || Modifier.isAbstract(modifiers) || method.isBridge() || method.isSynthetic()
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> eventType = method.getParameterTypes()[0];
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                Subscriber subscriber = method.getAnnotation(Subscriber.class);
                if (subscribe != null) {
                    infos.add(info(method, eventType, subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
                } else if (subscriber != null) {
                    alias = true;
                    infos.add(info(method, eventType, subscriber.threadMode(), subscriber.priority(), subscriber.sticky()));
                }
            }
            if (!alias) {
                return null;
            }
            return new SimpleSubscriberInfo(subscriberClass, true, infos.toArray(new SubscriberMethodInfo[0]));
        }

        private static SubscriberMethodInfo info(Method method, Class<?> eventType, ThreadMode threadMode,
                                                 int priority, boolean sticky) {
            return new SubscriberMethodInfo(method.getName(), eventType, threadMode, priority, sticky);
        }
    }
}
