/*
 * Linear layout that dims while pressed and runs its stored click listener when the finger lifts;
 * it consumes every touch itself.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

public class PressLinearLayout extends LinearLayoutCompat {

	public OnClickListener clickListener;

	public PressLinearLayout(Context context) {
		super(context);
	}

	public PressLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setAlpha(0.65f);
		} else if (event.getAction() != MotionEvent.ACTION_MOVE) {
			setAlpha(1f);
			// The click fires on any up event, without checking where the finger was lifted.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (clickListener != null) {
					clickListener.onClick(this);
				}
			}
		}
		return true;
	}

	/**
	 * Keeps the listener here instead of passing it to the base view, so only onTouchEvent above
	 * calls it.
	 */
	@Override
	public void setOnClickListener(@Nullable OnClickListener l) {
		clickListener = l;
	}
}
