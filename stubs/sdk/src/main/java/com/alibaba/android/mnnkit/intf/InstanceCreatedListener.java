/*
 * Stand-in for Alibaba MNNKit (com.alibaba.android.mnnkit, face detection; not on Maven Central): InstanceCreatedListener, the outcome of
 * creating a detector asynchronously.
 */
package com.alibaba.android.mnnkit.intf;

public interface InstanceCreatedListener<T> {

    void onSucceeded(T instance);

    void onFailed(int code, Error error);
}
