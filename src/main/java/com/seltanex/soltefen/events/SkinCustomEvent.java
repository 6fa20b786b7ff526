/*
 * No fields, so receiving an instance is the entire message.
 */
package com.seltanex.soltefen.events;

public class SkinCustomEvent {

    public SkinCustomEvent(){
    }
}
