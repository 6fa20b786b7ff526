package app.support;

/**
 * Subscriber for API and background results; the same as {@link SimpleSubscriber}: callbacks do
 * nothing unless overridden, and an unhandled failure is logged.
 */
public class ApiSubscriber<T> extends SimpleSubscriber<T> {
}
