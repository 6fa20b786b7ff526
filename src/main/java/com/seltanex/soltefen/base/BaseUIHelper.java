package com.seltanex.soltefen.base;

import java.lang.ref.WeakReference;

/**
 * Base of the helpers and presenters that work for one screen (or view contract). The screen is
 * held weakly, so a helper outliving it never keeps it alive: {@link #getUI()} is null once the
 * screen has been collected. The screen calls {@link #destory()} when it goes away.
 */
public abstract class BaseUIHelper<T> {

    private final WeakReference<T> mUIReference;

    public BaseUIHelper(T ui) {
        mUIReference = new WeakReference<>(ui);
    }

    /**
     * The screen, or null once it has been collected.
     */
    public T getUI() {
        return mUIReference.get();
    }

    /**
     * Same as {@link #getUI()}.
     */
    public T getReference() {
        return mUIReference.get();
    }

    /**
     * Drops the reference to the screen, so {@link #getUI()} returns null from now on.
     */
    public void recycle() {
        mUIReference.clear();
    }

    /**
     * Releases what the helper holds (listeners, subscriptions, event registrations).
     */
    public abstract void destory();
}
