/*
 * Image view whose height is always forced from the width it is given, ignoring the parent's
 * height spec, so the card image keeps a 139:128 height-to-width ratio.
 */
package com.seltanex.soltefen.views.photocard;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoCardImageView extends AppCompatImageView {

    public PhotoCardImageView(Context context) {
        super(context);
    }

    public PhotoCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoCardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, measureHeight(widthMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specWidthSize = MeasureSpec.getSize(measureSpec);
        // Integer math truncates. A 256 px width gives 256*139/128 = 278 px exactly, while a 100
        // px width gives 13900/128 = 108 px.
        int specHeightSize = specWidthSize * 139 / 128;
        return MeasureSpec.makeMeasureSpec(specHeightSize, MeasureSpec.EXACTLY);
    }
}
