/*
 * Holds a target object through a soft reference so that subclasses can reach it in run without
 * keeping it alive, and getReference returns null once the reference is cleared.
 */
package com.seltanex.soltefen.base;

import java.lang.ref.SoftReference;

public abstract class BaseThreadInnerClass<T> {
    private SoftReference<T> mReference;

    public BaseThreadInnerClass(T reference) {
        mReference = new SoftReference<>(reference);
    }

    public T getReference() {
        if(mReference == null || mReference.get() == null) {
            return null;
        } else {
            return mReference.get();
        }
    }

    public abstract void run();
}
