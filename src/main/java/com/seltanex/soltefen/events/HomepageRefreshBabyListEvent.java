/*
 * Stateless event type, and its constructor does nothing.
 */
package com.seltanex.soltefen.events;

public class HomepageRefreshBabyListEvent {

    public HomepageRefreshBabyListEvent(){
    }
}
