/*
 * Holds one public int, from, which its only constructor assigns.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class GetRecyclerTimeEvent {
    public int from;

    public GetRecyclerTimeEvent(int from) {
        this.from = from;
    }
}
