/*
 * Stand-in for AndroidDLNA (com.android.cast.dlna, GitHub/JitPack-only): DeviceControl, the commands sent to
 * a connected renderer. Casting is not available in this build: every command fails.
 */
package com.android.cast.dlna.dmc.control;

import kotlin.Unit;

public class DeviceControl {

    static final String UNAVAILABLE = "DLNA casting is not available";

    public DeviceControl() {
    }

    /** Hands the renderer the media URL (isVideo: video rather than a picture). */
    public void setAVTransportURI(boolean isVideo, String uri, String title) {
        setAVTransportURI(isVideo, uri, title, null);
    }

    public void setAVTransportURI(boolean isVideo, String uri, String title, ServiceActionCallback<Unit> callback) {
        if (callback != null) {
            callback.onFailure(UNAVAILABLE);
        }
    }

    public void stop() {
    }
}
