/*
 * Event with the selected state a face cell has just toggled to.
 */
package com.seltanex.soltefen.views.ai.add_baby;

public class FaceSelectionEvent {
    public boolean selected;

    public FaceSelectionEvent(boolean selected) {
        this.selected = selected;
    }
}
