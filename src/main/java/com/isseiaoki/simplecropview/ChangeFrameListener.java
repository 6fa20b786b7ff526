/*
 * Declares two callbacks, init and change, each given a RectF.
 */
package com.isseiaoki.simplecropview;

import android.graphics.RectF;

public interface ChangeFrameListener
{
	public void change(RectF rect);
	public void init(RectF rect);
}
