package com.seltanex.soltefen.base;

import java.lang.ref.SoftReference;

/**
 * A Runnable (usually a static inner class) that acts on an owner it holds only softly, so a
 * pending task never keeps a finished screen alive: {@link #getReference()} is null once the
 * owner is reclaimed, and run() should then do nothing.
 */
public abstract class BaseRunnableInnerClass<T> implements Runnable {
    private final SoftReference<T> mReference;

    public BaseRunnableInnerClass(T reference) {
        mReference = new SoftReference<>(reference);
    }

    public T getReference() {
        return mReference.get();
    }
}
