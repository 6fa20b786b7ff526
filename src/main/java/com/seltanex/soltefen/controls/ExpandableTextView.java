/*
 * A compound view that inflates a layout holding a scrollable body text and a "created by" line,
 * and forwards taps on the body text to one registered listener. Callers set both texts, register
 * the listener with setExpandableListener, and call close() to drop it, after which taps do
 * nothing.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private TextView expandableTV;
	private TextView expandableCreateBy;
	private ExpandableTextViewAnimListener listener;
	
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.expandable_textview, this, true);
        initView();
    }
    private void initView(){
    	expandableTV = (TextView) findViewById(R.id.expandableTV_textView);
    	// A scrolling movement method lets text longer than the view's height scroll inside it.
    	expandableTV.setMovementMethod(ScrollingMovementMethod.getInstance());
    	expandableCreateBy = (TextView) findViewById(R.id.expandableTV_createBy);
    	expandableTV.setOnClickListener(this);
    }
    public void setText(String str){
    	expandableTV.setText(str);
    }
    public TextView getCreateByTextView(){
    	return expandableCreateBy;
    }
	public void setCreateBy(String str) {
		expandableCreateBy.setText(str);
	}
	@Override
	public void onClick(View v) {
		// Only the body text has this view as its click listener, so the creator line never
		// reaches this switch.
		switch(v.getId()){
		case R.id.expandableTV_textView:
			if(listener != null)
				listener.expandableTextViewOnclick();
			break;
		}
	}
	public void setExpandableListener(ExpandableTextViewAnimListener l){
		listener = l;
	}
	/**
	 * Clearing the reference means later taps find a null listener and are ignored.
	 */
	public void close(){
		listener = null;
	}
	public interface ExpandableTextViewAnimListener{
    	public void expandableTextViewOnclick();
    }
}
