/*
 * Carries no data, and its only constructor takes no arguments.
 */
package com.seltanex.soltefen.events;

public class AVVideoSwitchCameraEvent {

    public AVVideoSwitchCameraEvent() {}
}
