/*
 * Only measurement is overridden: the parent's height spec is dropped and replaced by an EXACTLY
 * spec derived from the width, so the superclass always lays out inside that fixed box.
 */
package com.seltanex.soltefen.views.photocard;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.widgets.EditablePhotoView;

/**
 * The photo card's photo: an EditablePhotoView (zoom and pan can be read and restored) kept at the
 * card's 139:128 height-to-width ratio.
 */
public class PhotoCardPhotoView extends EditablePhotoView {

    public PhotoCardPhotoView(Context context) {
        super(context);
    }

    public PhotoCardPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoCardPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, measureHeight(widthMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specWidthSize = MeasureSpec.getSize(measureSpec);
        // Float math followed by a cast that truncates toward zero. A 100 px width gives 108.59
        // and so 108 px, the same result the integer form in the plain image view gives.
        int specHeightSize = (int) (specWidthSize * 139.0F / 128.0F);
        return MeasureSpec.makeMeasureSpec(specHeightSize, MeasureSpec.EXACTLY);
    }
}
