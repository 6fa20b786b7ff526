/*
 * Inflates a layout with two text views into this LinearLayout and fills them. The title is parsed
 * as HTML, so tags such as <b> show as formatting, while the info text is set as it is.
 */
package com.seltanex.soltefen.VaccinesNotify;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class VaccinesInfoItem extends LinearLayout {

	private TextView titleTV;
	private TextView infoTV;
	private Context mContext;
	
	public VaccinesInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.vaccines_info_item, this, true);
		
		mContext = context;
		
		// Runs after inflate, because the two views can only be found once the layout has been
		// attached to this view.
		initView();
	}
	
	private void initView() {
		titleTV = (TextView)findViewById(R.id.vii_title);
		infoTV = (TextView)findViewById(R.id.vii_info);
	}
	
	public void setContent(String tile, String info) {
		titleTV.setText(Html.fromHtml(tile));
		infoTV.setText(info);
	}
}
