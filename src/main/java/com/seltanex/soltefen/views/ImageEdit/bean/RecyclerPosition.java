/*
 * Mutable pair of ints, a last position and a last offset, set by the constructor.
 */
package com.seltanex.soltefen.views.ImageEdit.bean;

public class RecyclerPosition {
    public int lastPosition;
    public int lastOffset;

    public RecyclerPosition(int lastPosition, int lastOffset) {
        this.lastPosition = lastPosition;
        this.lastOffset = lastOffset;
    }
}
