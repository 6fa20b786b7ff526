/*
 * Stand-in for the Tencent Cloud player SDK's VideoControllerView (qcload playersdk, closed). Only
 * its MediaPlayerControl is used: what a controller drives, the platform controls plus the
 * player's full-screen, settings and stream-list switches.
 */
package com.tencent.qcload.playersdk.ui;

import android.widget.MediaController;

public final class VideoControllerView {

    private VideoControllerView() {
    }

    /** The player as a controller sees it. */
    public interface MediaPlayerControl extends MediaController.MediaPlayerControl {

        boolean isFullScreen();

        void setIsFullScreen(boolean fullScreen);

        /** Asks the handler set with SetToggleFullScreen to switch full screen. */
        void toggleFullScreen();

        void SetToggleFullScreen(UiChangeInterface handler);

        /** Asks the handler set with setShowMore to show or hide the settings. */
        void showMore();

        void setShowMore(UiChangeInterface handler);

        /** Asks the handler set with setShowSrc to show or hide the stream list. */
        void showSrc();

        void setShowSrc(UiChangeInterface handler);
    }
}
