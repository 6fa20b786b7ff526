package kw;

/**
 * The app's event bus ({@link eventbus.EventBus}) under its short name; callers use
 * {@code c_2.c()} with {@code m} (post), {@code p} (postSticky), {@code r} (register),
 * {@code v} (unregister), {@code f} (getStickyEvent) and {@code s} (removeStickyEvent).
 */
public class c_2 extends eventbus.EventBus {

    private c_2() {
    }
}
