package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.views.shop.photoalbum.SquarePortraitFrameLayout;

/**
 * Root of an icon list item (icon_list_item.xml): a square cell, as tall as it is wide.
 */
public class SqureLayout extends SquarePortraitFrameLayout {

    public SqureLayout(Context context) {
        super(context);
    }

    public SqureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
