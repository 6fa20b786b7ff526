/*
 * Callback for a permission result, carrying autoClose and finish flags.
 */
package com.seltanex.soltefen.views.im.audio;

public interface RealTimeAudioPermissionListener {
    void onPermissionResult(boolean autoClose, boolean finish);
}
