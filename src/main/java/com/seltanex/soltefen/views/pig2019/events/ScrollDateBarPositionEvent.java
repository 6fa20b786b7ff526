/*
 * Wraps one float position in a public field that the constructor sets.
 */
package com.seltanex.soltefen.views.pig2019.events;

public class ScrollDateBarPositionEvent {
    public float position;

    public ScrollDateBarPositionEvent(float position) {
        this.position = position;
    }
}
