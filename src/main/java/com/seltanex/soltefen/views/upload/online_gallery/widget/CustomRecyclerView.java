/*
 * Exposes RecyclerView's protected scroll computations as public getters, so outside code such as
 * the fast-scroll widget can read them.
 */
package com.seltanex.soltefen.views.upload.online_gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These values come from the layout manager in its own units, which are not necessarily
     * pixels. Compare extent, offset and range only with each other, on the same axis.
     */
    public int getHorizontalExtent() {
        return super.computeHorizontalScrollExtent();
    }

    public int getHorizontalOffset() {
        return super.computeHorizontalScrollOffset();
    }

    public int getHorizontalRange() {
        return super.computeHorizontalScrollRange();
    }

    public int getVerticalExtent() {
        return super.computeVerticalScrollExtent();
    }

    public int getVerticalOffset() {
        return super.computeVerticalScrollOffset();
    }

    public int getVerticalRange() {
        return super.computeVerticalScrollRange();
    }
}
