/*
 * Right-anchored variant of BigCircleTagView. It passes true as isRightTagView, so the base class
 * pivots its show and hide scale animations on the right edge. It inflates its own layout into the
 * protected fields the base class reads, and picks a background from the isActivity flag. It then
 * starts a point animation on the layout's point view. show() runs last because it returns early
 * until textview has been set.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class BigCircleTagRightView extends BigCircleTagView {

	public BigCircleTagRightView(Context context) {
		this(context, null);
	}
	
	public BigCircleTagRightView(Context context, AttributeSet attrs) {
		this(context, attrs, false);
	}

	public BigCircleTagRightView(Context context, boolean isActivity) {
        this(context, null, isActivity);
    }

	public BigCircleTagRightView(Context context, AttributeSet attrs,
			boolean isActivity) {
		super(context, attrs, true);
		LayoutInflater.from(context).inflate(R.layout.bigcircle_tag_right_view , this);
		
		mainBGLL = (LinearLayout) findViewById(R.id.bigcircle_rightTag_mainRL);
		textview = (TextView) findViewById(R.id.bigcircle_rightTag_nameTV);
		typeIcon = (ImageView) findViewById(R.id.bigcircle_rightTag_typeIV);
		
		if (isActivity) {
            mainBGLL.setBackgroundResource(R.drawable.bg_tag_game);
        } else {
            mainBGLL.setBackgroundResource(R.drawable.bg_tag_normal);
        }
        // Horizontal padding of 8 dp on the left and 10 dp on the right is applied after the
        // background, which may carry padding of its own.
        mainBGLL.setPadding(Global.dpToPx(8), 0, Global.dpToPx(10), 0);

		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.bigcircle_tag_point);
		findViewById(R.id.bigcircle_rightTag_point).startAnimation(animation);

		show();
	}
}
