/*
 * No state, so the event type is the whole signal.
 */
package com.seltanex.soltefen.events;

public class PullDownToRefreshEvent {
    public PullDownToRefreshEvent(){}
}
