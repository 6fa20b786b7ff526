package events;

import eventbus.EventBus;

/**
 * The app's event bus ({@link EventBus}) under the name used for sticky lookups
 * ({@code StickyEventStore.getInstance().getSticky(...)}).
 */
public class StickyEventStore extends EventBus {

    private StickyEventStore() {
    }
}
