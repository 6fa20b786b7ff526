/*
 * Carries no data; an instance by itself serves as the signal.
 */
package com.seltanex.soltefen.views.bravavan.circle.event;

public class RequestAllDealEvent {
    public RequestAllDealEvent(){}
}
