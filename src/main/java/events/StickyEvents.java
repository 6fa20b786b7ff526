package events;

import eventbus.EventBus;

/**
 * Hands a bean to the next screen through the app's event bus as a sticky event:
 * {@link #put(Object)} posts it sticky, {@link #get(Class)} reads the latest one of that type.
 */
public class StickyEvents extends EventBus {

    private static final StickyEvents INSTANCE = new StickyEvents();

    private StickyEvents() {
    }

    public static StickyEvents getInstance() {
        return INSTANCE;
    }

    public void put(Object event) {
        postSticky(event);
    }

    public <T> T get(Class<T> eventType) {
        return getStickyEvent(eventType);
    }
}
