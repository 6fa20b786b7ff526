package com.seltanex.soltefen.widgets.clipPhoto;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.widgets.clip_photo.ClipSquareView}; code uses that class.
 */
public class ClipSquareView extends com.seltanex.soltefen.widgets.clip_photo.ClipSquareView {

    public ClipSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
