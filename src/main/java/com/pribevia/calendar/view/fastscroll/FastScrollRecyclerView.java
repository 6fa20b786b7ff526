package com.pribevia.calendar.view.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.TextLookup;

/**
 * RecyclerView with a {@link FastScroller} drag handle at its end edge and a {@link TopBarView}
 * over its top that shows the current section while scrolling. Both are put into the list's
 * parent when the list is attached to a window. An adapter that is a {@link TextLookup} gives
 * both their labels.
 */
public class FastScrollRecyclerView extends RecyclerView {

    public final FastScroller fastScroller;
    public final TopBarView topBarView;

    public FastScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TopBarView pins itself to this list by id, so the list needs one.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        fastScroller = new FastScroller(context);
        topBarView = new TopBarView(context);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        TextLookup lookup = adapter instanceof TextLookup ? (TextLookup) adapter : null;
        fastScroller.setSectionIndexer(lookup);
        topBarView.setSectionIndexer(lookup);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fastScroller.attachRecyclerView(this);
        topBarView.attachRecyclerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        fastScroller.detachRecyclerView();
        topBarView.detachRecyclerView();
        super.onDetachedFromWindow();
    }

    public FastScroller getFastScroller() {
        return fastScroller;
    }

    public TopBarView getTopBarView() {
        return topBarView;
    }

    public void setFastScrollListener(@Nullable FastScroller.ScrollListener listener) {
        fastScroller.setScrollListener(listener);
    }

    /** Shows or hides the drag handle and the top bar. */
    public void setFastScrollEnabled(boolean enabled) {
        fastScroller.setVisibility(enabled ? View.VISIBLE : View.GONE);
        topBarView.setEnabled(enabled);
    }
}
