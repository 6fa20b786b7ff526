/*
 * Stand-in for the Tencent Cloud player SDK's PlayerListener (qcload playersdk, closed): the status
 * of the player view (1..3 idle/preparing/buffering, 4 paused, 5 playing, 6 ended) and its errors.
 */
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {

    void onStateChanged(int status);

    void onError(Exception e);
}
