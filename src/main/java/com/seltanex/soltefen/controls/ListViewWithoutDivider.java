/*
 * A ListView subclass whose constructors only forward to ListView; ListViewWithoutBar builds on
 * it.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewWithoutDivider extends ListView {
	public ListViewWithoutDivider(Context context) {
		this(context, null);
	}
	
	public ListViewWithoutDivider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
