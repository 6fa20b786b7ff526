/*
 * Empty event class, so its arrival alone is the message.
 */
package com.seltanex.soltefen.events;

public class NewWeightTagEvent {

    public NewWeightTagEvent(){}
}
