/*
 * A tag bubble built from the left-tag layout. It fills the inherited mainBGLL, textview and
 * typeIcon fields, picks a background from the isActivity flag, starts the point animation and
 * then calls show(). Every constructor ends in the four-argument one. The superclass always
 * receives false, so isActivity only affects the background here.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class BigCircleTagLeftView extends BigCircleTagView {

	public BigCircleTagLeftView(Context context, boolean isActivity) {
		this(context, null, isActivity);
	}

	public BigCircleTagLeftView(Context context) {
		this(context, null);
	}

	public BigCircleTagLeftView(Context context, AttributeSet attrs) {
		this(context, attrs, false);
	}

	public BigCircleTagLeftView(Context context, AttributeSet attrs, boolean isActivity) {
		super(context, attrs, false);
		
		// Inflating with this as the root attaches the children, so the lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.bigcircle_tag_left_view, this);

		mainBGLL = (LinearLayout)this.findViewById(R.id.bigcircle_leftTag_mainRL);
		textview = (TextView) this.findViewById(R.id.bigcircle_leftTag_nameTV);
		typeIcon = (ImageView) this.findViewById(R.id.bigcircle_leftTag_typeIV);

		if(isActivity)
			mainBGLL.setBackgroundResource(R.drawable.bg_tag_game);
		else
			mainBGLL.setBackgroundResource(R.drawable.bg_tag_normal);
		
		// The padding is set after the background because setBackgroundResource can replace
		// padding with the drawable's own. The result is 8 dp left and 10 dp right.
		mainBGLL.setPadding(Global.dpToPx(8),0,Global.dpToPx(10),0);

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.bigcircle_tag_point);
		View pointView = (View) this.findViewById(R.id.bigcircle_leftTag_point);
		pointView.startAnimation(anim);

		show();
	}
}
