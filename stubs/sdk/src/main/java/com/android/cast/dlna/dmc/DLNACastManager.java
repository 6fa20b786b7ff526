/*
 * Stand-in for AndroidDLNA (com.android.cast.dlna, GitHub/JitPack-only): DLNACastManager, the search for
 * DLNA renderers (TVs, boxes) and connections to them. DLNA casting is not available in this
 * build: a search finds no devices, and a connection attempt ends at once in onDisconnected.
 */
package com.android.cast.dlna.dmc;

import android.content.Context;

import com.android.cast.dlna.dmc.control.DeviceControl;
import com.android.cast.dlna.dmc.control.OnDeviceControlListener;

import org.fourthline.cling.model.meta.Device;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DLNACastManager {

    private static final CopyOnWriteArrayList<OnDeviceRegistryListener> LISTENERS = new CopyOnWriteArrayList<>();

    private DLNACastManager() {
    }

    public static void bindCastService(Context context) {
    }

    public static void unbindCastService(Context context) {
    }

    /** Looks for renderers; none is ever found in this build. */
    public static void search() {
    }

    public static void registerDeviceListener(OnDeviceRegistryListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterListener(Object listener) {
        LISTENERS.remove(listener);
    }

    /** The connection fails at once (listener.onDisconnected); the control's commands fail too. */
    public static DeviceControl connectDevice(Device device, OnDeviceControlListener listener) {
        if (listener != null) {
            listener.onDisconnected(device);
        }
        return new DeviceControl();
    }

    public static void disconnectDevice(Device device) {
    }
}
