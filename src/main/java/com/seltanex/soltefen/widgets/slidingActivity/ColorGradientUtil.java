/*
 * Blends linearly between a start and an end color per channel, giving an opaque color for a
 * factor where 0 yields the start color and 1 yields the end color.
 */
package com.seltanex.soltefen.widgets.slidingActivity;

import android.graphics.Color;

public class ColorGradientUtil {
	
	private int mStartColor;
	private int mEndColor;
	
	public ColorGradientUtil(int startColor, int endColor){
		mStartColor = startColor;
		mEndColor = endColor;
	}
	
	public void setStartColor(int color){
		mStartColor = color;
	}
	
	public void setEndColor(int color){
		mEndColor = color;
	}
    public int getColor(float factor) {


        int r = Color.red(mStartColor);
        int g = Color.green(mStartColor);
        int b = Color.blue(mStartColor);

        int nr = Color.red(mEndColor);
        int ng = Color.green(mEndColor);
        int nb = Color.blue(mEndColor);

        // Alpha is fixed at 255, so the alpha of both inputs is ignored.
        int ca = 0xff;
        // Adding 0.5 before truncation rounds to the nearest value: red going from 0 to 255 at
        // factor 0.5 gives 0 + (127.5 + 0.5) = 128.
        int cr = (int)(r + (factor * (nr - r) + 0.5));
        int cg = (int)(g + (factor * (ng - g) + 0.5));
        int cb = (int)(b + (factor * (nb - b) + 0.5));

        return Color.argb(ca, cr, cg, cb);

    }
}
