/*
 * Stand-in for the Tencent Cloud player SDK's UiChangeInterface (qcload playersdk, closed): called
 * when the player's UI has to change (full screen toggled, settings or stream list asked for).
 */
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {

    void OnChange();
}
