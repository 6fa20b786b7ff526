package app.support;

/**
 * Result callback used across the app for asynchronous loads and requests: {@link #logEvent}
 * receives the result (a member list, a bitmap, a product list, ...) and {@link #logDefault} is
 * called instead when there is none, for example on a failed request or a missing file. Callers
 * may pass extra values alongside; most pass none.
 *
 * @param <T> type of the delivered result
 */
public interface EventLogger<T> {

    /** Delivers the result of the operation. */
    void logEvent(T result, Object... args);

    /** Reports that the operation ended without a result. */
    void logDefault(Object... args);
}
