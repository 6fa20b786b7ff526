package com.seltanex.soltefen.widgets.clipPhoto;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.widgets.clip_photo.ClipSquareImageView}; code uses that class.
 */
public class ClipSquareImageView extends com.seltanex.soltefen.widgets.clip_photo.ClipSquareImageView {

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
