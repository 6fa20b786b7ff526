/*
 * Stateless event with a no-argument constructor.
 */
package com.seltanex.soltefen.events;

public class ShowClearActivityEvent {
    public ShowClearActivityEvent(){
    }
}
