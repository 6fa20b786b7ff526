package callback;

/**
 * Receives the single result of an asynchronous operation, e.g. a rendered bitmap; a
 * {@link ResultCallback2} under the name the filter renderer's callers use.
 *
 * @param <T> type of the result
 */
public interface ResultCallback<T> extends ResultCallback2<T> {
}
