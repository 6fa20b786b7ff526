/*
 * A TextView subclass that adds only the inflation constructor and no behavior of its own.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DialogChooseItem extends TextView {

	public DialogChooseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

}
