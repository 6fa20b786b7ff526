package com.seltanex.soltefen.views.upload.GaldaRex.widget.photo;

import android.util.Log;

/**
 * Drag-to-select for the photo grids: a sideways swipe over an item starts a selection there, the
 * items dragged over are selected (or unselected) as a range, and the grid scrolls by itself near
 * its edges. The touch handling is {@link dragselect.DragSelectTouchListener}'s; this class gives
 * it the grids' listener form ({@link OnAdvancedDragSelectListener}).
 */
public class DragSelectTouchListener extends dragselect.DragSelectTouchListener {

    private static final String TAG = "DragSelectTouchListener";

    /** The grid's side of a drag selection. */
    public interface OnAdvancedDragSelectListener {
        /**
         * A drag starts at this position. Returns the state the dragged items get (true selected,
         * false unselected), or null to not start the drag.
         */
        Boolean onSelectionStarted(int start);

        /** The items from start to end (inclusive) get the given state. */
        void onSelectChange(int start, int end, boolean isSelected);

        /** The drag ended at this position. */
        void onSelectionFinished(int end);
    }

    private boolean debug;

    public DragSelectTouchListener() {
        super();
    }

    public DragSelectTouchListener withSelectListener(final OnAdvancedDragSelectListener listener) {
        setListener(listener == null ? null : new SelectionStateListener() {
            @Override
            public Boolean getSelectionState(int position) {
                if (debug) {
                    Log.d(TAG, "selection started at " + position);
                }
                return listener.onSelectionStarted(position);
            }

            @Override
            public void onDragStart(int end) {
                // Called on every reset with the end of the drag that just ended (-1 if none).
                if (end != -1) {
                    if (debug) {
                        Log.d(TAG, "selection finished at " + end);
                    }
                    listener.onSelectionFinished(end);
                }
            }

            @Override
            public void onSelectionChanged(int start, int end, boolean isSelected) {
                if (start > end) {
                    return;
                }
                if (debug) {
                    Log.d(TAG, "selection " + start + ".." + end + " -> " + isSelected);
                }
                listener.onSelectChange(start, end, isSelected);
            }
        });
        return this;
    }

    /** Logs the selection steps when true. */
    public DragSelectTouchListener withDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
