/*
 * Compound view that inflates detail_daily_mul_date into itself and shows two lines of text, top
 * and bottom, which setContent fills.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class ActionBarDateViewForMul extends LinearLayout {
   	Context context;
    private TextView layoutFooter_multiMode_CalendarTop;
    private TextView layoutFooter_multiMode_CalendarBottom;
   	
	public ActionBarDateViewForMul(Context context) {
		this(context, null);
	}
	
	public ActionBarDateViewForMul(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Both constructors end here, so the two TextViews are found before any setContent call;
	 * attachToRoot true makes this LinearLayout the parent of the inflated views.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.detail_daily_mul_date, this, true);
		this.setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
        layoutFooter_multiMode_CalendarTop = (TextView) findViewById(R.id.layoutFooter_multiMode_CalendarTop);
        layoutFooter_multiMode_CalendarBottom = (TextView) findViewById(R.id.layoutFooter_multiMode_CalendarBottom);
	}

   	/**
   	 * Precondition: the inflated layout holds both ids, otherwise the fields are null.
   	 */
   	public void setContent(String top, String bottom){
   		layoutFooter_multiMode_CalendarTop.setText(top);
        layoutFooter_multiMode_CalendarBottom.setText(bottom);
   	}
}
