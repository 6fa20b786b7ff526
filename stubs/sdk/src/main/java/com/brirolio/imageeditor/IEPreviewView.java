/*
 * Stand-in for the image editor SDK's IEPreviewView (com.brirolio.imageeditor, not served): the
 * view the editor renders its preview into. Here a plain, empty frame with the view constructors,
 * so layouts that place it (R.layout.activity_last_the_day) inflate.
 */
package com.brirolio.imageeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IEPreviewView extends FrameLayout {
    public IEPreviewView(Context context) {
        super(context);
    }

    public IEPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
