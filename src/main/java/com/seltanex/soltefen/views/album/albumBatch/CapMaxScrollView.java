/*
 * Caps the scroll view at 200 dp tall. Each measure pass replaces the parent's height spec with an
 * AT_MOST spec of that size, so shorter content wraps and taller content scrolls.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.seltanex.soltefen.helper.DeviceUtils;

public class CapMaxScrollView extends ScrollView {
    public CapMaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(DeviceUtils.dpToPx(200.0), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
