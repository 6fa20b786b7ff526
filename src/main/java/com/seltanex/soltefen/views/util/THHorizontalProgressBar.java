/*
 * Horizontal-style progress bar whose progress drawable comes from a resource chosen in XML, with
 * the orange drawable as the fallback; both constructors settle bgRes before init applies it.
 */
package com.seltanex.soltefen.views.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class THHorizontalProgressBar extends ProgressBar {
	private int bgRes = R.drawable.horizontalpb_orange;

    public THHorizontalProgressBar(Context context) {
        // Passes null attrs and the horizontal style, so bgRes stays the orange drawable.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
		init();
    }

    public THHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		TypedArray a=getContext().obtainStyledAttributes(attrs, R.styleable.THHorizontalProgressBar);
		// Index 0 is the first attribute of the THHorizontalProgressBar styleable; if that
		// attribute is unset, the orange default is kept.
		bgRes = a.getResourceId(0, R.drawable.horizontalpb_orange);
		a.recycle(); 
		init();
    }
	
	private void init(){
		 // This runs after bgRes is final, so the chosen drawable replaces the style's default
		 // progress drawable.
		 setProgressDrawable(ResourceUtils.getDrawable(bgRes));
	}
}
