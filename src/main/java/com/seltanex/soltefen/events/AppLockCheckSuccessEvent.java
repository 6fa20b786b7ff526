/*
 * Field-less event, so receiving an instance is the only information it gives.
 */
package com.seltanex.soltefen.events;

public class AppLockCheckSuccessEvent {
    public AppLockCheckSuccessEvent(){}
}
