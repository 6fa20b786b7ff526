/*
 * Stand-in for Cling UPnP (org.fourthline.cling, served only from the 4thline repository): TransportState, the AVTransport
 * playback state of a renderer.
 */
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT, CUSTOM
}
