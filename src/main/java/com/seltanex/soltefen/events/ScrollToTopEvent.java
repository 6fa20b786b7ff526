/*
 * Carries one int index set at construction.
 */
package com.seltanex.soltefen.events;

public class ScrollToTopEvent {

    public int index;

    public ScrollToTopEvent(int index){
        this.index = index;
    }
}
