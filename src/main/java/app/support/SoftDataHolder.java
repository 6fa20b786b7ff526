package app.support;

import java.lang.ref.SoftReference;

/**
 * Base of presenters and helpers that act on a screen (an activity, fragment or view interface)
 * without keeping it alive: the screen is held through a {@link SoftReference}, so
 * {@link #getData} returns null once it has been collected or after {@link #clearData}. Callers
 * check for null before using it.
 *
 * @param <T> type of the held screen or view
 */
public class SoftDataHolder<T> {

    private SoftReference<T> dataRef;

    public SoftDataHolder(T data) {
        this.dataRef = data == null ? null : new SoftReference<>(data);
    }

    /** The held object, or null when it is gone or was cleared. */
    public T getData() {
        SoftReference<T> ref = dataRef;
        return ref == null ? null : ref.get();
    }

    /** Drops the held object, for when the screen is destroyed. */
    public void clearData() {
        SoftReference<T> ref = dataRef;
        if (ref != null) {
            ref.clear();
        }
        dataRef = null;
    }
}
