/*
 * Empty event whose type alone is the signal, with no payload.
 */
package com.seltanex.soltefen.events;

public class BabyListRefreshEvent {
    public BabyListRefreshEvent(){}
}
