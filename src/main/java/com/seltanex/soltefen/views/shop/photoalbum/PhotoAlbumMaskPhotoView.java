/*
 * Photo view that can paint a translucent overlay drawable on top of its normal content. setMask
 * switches the overlay on or off, and onDraw loads the drawable once on first use and stretches it
 * over the whole view on every draw.
 */
package com.seltanex.soltefen.views.shop.photoalbum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;

import com.seltanex.soltefen.widgets.EditablePhotoView;

public class PhotoAlbumMaskPhotoView extends EditablePhotoView {
	
	public boolean maskEnabled;

    public Drawable maskDrawable;
	
	public PhotoAlbumMaskPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoAlbumMaskPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoAlbumMaskPhotoView(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // The overlay is drawn after the base image so it covers it; the bounds are reset each
        // time to follow size changes.
        if (maskEnabled) {
            if (maskDrawable == null) {
                maskDrawable = getContext().getResources().getDrawable(R.drawable.bg_album_transparency);
            }
            maskDrawable.setBounds(0, 0, getWidth(), getHeight());
            maskDrawable.draw(canvas);
        }
	}

	/**
	 * Only stores the flag; the change appears the next time the view is drawn.
	 */
	public void setMask (boolean enable) {
		maskEnabled = enable;
	}
}
