/*
 * Stand-in for BackgroundLibrary's BLLinearLayout (com.github.JavaNoober.BackgroundLibrary, JitPack only):
 * a LinearLayout whose background is built from its bl_* layout attributes by DrawableCreator.
 */
package com.noober.background.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import com.noober.background.drawable.DrawableCreator;

public class BLLinearLayout extends LinearLayout {

    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBackground(context, attrs);
    }

    private void applyBackground(Context context, AttributeSet attrs) {
        Drawable background = DrawableCreator.fromAttributes(context, attrs);
        if (background != null) {
            setBackground(background);
        }
    }
}
