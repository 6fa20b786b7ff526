/*
 * Stand-in for DeckView (com.appeaser.deckview, GitHub-only): DeckChildView, one card of a DeckView,
 * showing its item's picture in mThumbnailView.
 */
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DeckChildView<T> extends FrameLayout {

    /** The card's picture. */
    public final ImageView mThumbnailView;
    T item;

    public DeckChildView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setElevation(4 * getResources().getDisplayMetrics().density);
        mThumbnailView = new ImageView(context);
        mThumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public T getItem() {
        return item;
    }
}
