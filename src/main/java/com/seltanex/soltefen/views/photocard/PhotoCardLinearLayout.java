/*
 * Linear layout that derives its height from its width spec and measures with that height as
 * EXACTLY, discarding the height spec it was passed, which gives an 11:9 height-to-width box.
 */
package com.seltanex.soltefen.views.photocard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PhotoCardLinearLayout extends LinearLayout {

    public PhotoCardLinearLayout(Context context) {
        super(context);
    }

    public PhotoCardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoCardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, measureHeight(widthMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specWidthSize = MeasureSpec.getSize(measureSpec);
        // Integer division truncates, e.g. a 300 px width gives 3300/9 = 366 px.
        int specHeightSize = specWidthSize * 11 / 9;
        return MeasureSpec.makeMeasureSpec(specHeightSize, MeasureSpec.EXACTLY);
    }
}
