/*
 * Carries one long orderId set at construction.
 */
package com.seltanex.soltefen.events;

public class OrderStateChangedEvent {

    public long orderId;

    public OrderStateChangedEvent(long orderId){
        this.orderId = orderId;
    }
}
