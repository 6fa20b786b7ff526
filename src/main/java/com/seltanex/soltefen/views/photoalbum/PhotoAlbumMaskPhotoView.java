/*
 * Photo view that can cover its content with a translucent dark layer. onDraw first lets the
 * parent draw, then fills the whole view with the black_30 colour drawable when the mask is on.
 * setMask does not invalidate, so the change appears on the next redraw.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;

import com.seltanex.soltefen.widgets.EditablePhotoView;

public class PhotoAlbumMaskPhotoView extends EditablePhotoView {
    public PhotoAlbumMaskPhotoView(Context context) {
        super(context);
    }

    public PhotoAlbumMaskPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoAlbumMaskPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    private boolean mask;
    private Drawable drawable;

    public void setMask(boolean m) {
        mask = m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mask) {
            if (drawable == null) {
                // Loaded once and reused. Its bounds are reset on each draw so the layer follows
                // size changes.
                drawable = getContext().getResources().getDrawable(R.color.black_30);
            }
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
