/*
 * Stand-in for AndroidDLNA (com.android.cast.dlna, GitHub/JitPack-only): ServiceActionCallback, the outcome
 * of an action sent to a renderer.
 */
package com.android.cast.dlna.dmc.control;

public interface ServiceActionCallback<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}
