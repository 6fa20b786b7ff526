/*
 * Builds the right-facing tag by inflating its own layout into itself, filling the base class's
 * background, text and icon fields, choosing a background by the activity flag and starting the
 * point's animation.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class BigCircleTagRightView extends BigCircleTagView {

    public BigCircleTagRightView(Context context, boolean isActivity) {
        this(context, null, isActivity);
    }

    public BigCircleTagRightView(Context context) {
        this(context, null);
    }

    public BigCircleTagRightView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public BigCircleTagRightView(Context context, AttributeSet attrs, boolean isActivity) {
        // Passes true to the base so its show and hide animations pivot on the right edge; the
        // isActivity flag only selects the background below.
        super(context, attrs, true);

        LayoutInflater.from(context).inflate(R.layout.bigcircle_tag_right_view, this);
        mainBGLL = (LinearLayout) findViewById(R.id.bigcircle_rightTag_mainRL);
        textview = (TextView) findViewById(R.id.bigcircle_rightTag_nameTV);
        typeIcon = (ImageView) findViewById(R.id.bigcircle_rightTag_typeIV);

        if(isActivity) {
            mainBGLL.setBackgroundResource(R.drawable.bg_tag_game);
        }else {
            mainBGLL.setBackgroundResource(R.drawable.bg_tag_normal);
        }
        mainBGLL.setPadding(Global.dpToPx(8), 0, Global.dpToPx(10), 0);
        findViewById(R.id.bigcircle_rightTag_point).startAnimation(AnimationUtils.loadAnimation(context, R.anim.bigcircle_tag_point));
        // Runs after textview is bound so show() can set the name; taginfo is still null at this
        // point, so the text only appears once setData is called.
        show();
    }
}
