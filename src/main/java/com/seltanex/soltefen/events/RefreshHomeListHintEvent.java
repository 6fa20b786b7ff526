/*
 * Empty event whose only content is its type.
 */
package com.seltanex.soltefen.events;

public class RefreshHomeListHintEvent {
    public RefreshHomeListHintEvent(){
    }
}
