/*
 * An image view measured with its height constraint applied to both axes.
 */
package com.seltanex.soltefen.views.upload.online_gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareLandscapeImageView extends AppCompatImageView {
    
    public SquareLandscapeImageView(Context context) {
        super(context);
    }

    public SquareLandscapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLandscapeImageView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the height spec in place of the width spec makes the width follow the height.
        // With an exact height of 120px, the view measures 120 by 120.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
