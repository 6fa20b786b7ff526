package callback;

/**
 * Receives the single result of an asynchronous operation (which may be null, e.g. on failure).
 *
 * @param <T> type of the result
 */
public interface ResultCallback2<T> {

    void onResult(T result);
}
