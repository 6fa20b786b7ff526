/*
 * A horizontal-style ProgressBar whose progress drawable comes from the progress_drawable_th
 * attribute, falling back to a default drawable when the attribute is unset or no attributes are
 * given.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class THHorizontalProgressBar extends ProgressBar {

    public int progressDrawableRes = R.drawable.th_progressbar_horizontal_holo_light;

    public THHorizontalProgressBar(Context context) {
        // No attrs here, so the default drawable field is used, with the horizontal style.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public THHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.THHorizontalProgressBar);
        // This is read before init, so the attribute value, not the field default, is the one
        // applied.
        progressDrawableRes = a.getResourceId(
                R.styleable.THHorizontalProgressBar_progress_drawable_th, R.drawable.th_progressbar_horizontal_holo_light);
        // The TypedArray must be recycled once read.
        a.recycle();

        init();
    }

    private void init(){
        // Applied once at construction; changing progressDrawableRes later has no effect on its
        // own.
        setProgressDrawable(ResourceUtils.getDrawable(progressDrawableRes));
    }
}
