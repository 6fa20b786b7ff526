/*
 * Stand-in for AndroidDLNA (com.android.cast.dlna, GitHub/JitPack-only): OnDeviceRegistryListener, devices
 * appearing on and leaving the network.
 */
package com.android.cast.dlna.dmc;

import org.fourthline.cling.model.meta.Device;

public interface OnDeviceRegistryListener {

    void onDeviceAdded(Device device);

    void onDeviceRemoved(Device device);
}
