/*
 * Stand-in for BackgroundLibrary's BLImageView (com.github.JavaNoober.BackgroundLibrary, JitPack only):
 * a AppCompatImageView whose background is built from its bl_* layout attributes by DrawableCreator.
 */
package com.noober.background.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.noober.background.drawable.DrawableCreator;

public class BLImageView extends AppCompatImageView {

    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground(context, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
