/*
 * A RecyclerView that catches certain exceptions thrown by the base class during window-visibility
 * dispatch, transparent-region gathering and touch handling, so they do not reach the caller.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager;

import android.content.Context;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FixRecyclerView extends RecyclerView {

    public FixRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only NullPointerException is caught here, so any other exception still propagates.
     */
    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        try {
            super.dispatchWindowVisibilityChanged(visibility);
        } catch (NullPointerException e) {
            // Ignore NPE thrown by the framework while dispatching to children
        }
    }

    @Override
    public boolean gatherTransparentRegion(Region region) {
        boolean opaque = false;
        try {
            opaque = super.gatherTransparentRegion(region);
        } catch (IndexOutOfBoundsException e) {
            // Child list may change during iteration; treat as not opaque
        }
        return opaque;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception while handling a touch is printed and the event is reported as not
        // handled, so the gesture is dropped instead of the exception propagating.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
