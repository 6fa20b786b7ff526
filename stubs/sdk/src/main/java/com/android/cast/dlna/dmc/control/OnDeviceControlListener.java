/*
 * Stand-in for AndroidDLNA (com.android.cast.dlna, GitHub/JitPack-only): OnDeviceControlListener, the
 * connection to a renderer and its playback state.
 */
package com.android.cast.dlna.dmc.control;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.TransportState;

public interface OnDeviceControlListener {

    void onConnected(Device device);

    void onDisconnected(Device device);

    void onAvTransportStateChanged(TransportState state);
}
