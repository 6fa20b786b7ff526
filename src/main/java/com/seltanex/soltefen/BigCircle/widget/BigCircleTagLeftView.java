/*
 * Left-facing tag view. It inflates its own layout and binds the name text, type icon and
 * background container inherited from BigCircleTagView. It then styles the background, starts the
 * pulsing dot animation and shows itself.
 */
package com.seltanex.soltefen.BigCircle.widget;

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

    /**
     * isActivity only picks the background here, and the superclass always receives false. The
     * shorter constructors default it to false.
     */
    public BigCircleTagLeftView(Context context, AttributeSet attrs, boolean isActivity) {
        super(context, attrs, false);

        LayoutInflater.from(context).inflate(R.layout.bigcircle_tag_left_view, this);

        mainBGLL = (LinearLayout) findViewById(R.id.bigcircle_leftTag_mainRL);
        textview = (TextView) findViewById(R.id.bigcircle_leftTag_nameTV);
        typeIcon = (ImageView) findViewById(R.id.bigcircle_leftTag_typeIV);

        if (isActivity) {
            mainBGLL.setBackgroundResource(R.drawable.bg_tag_game);
        } else {
            mainBGLL.setBackgroundResource(R.drawable.bg_tag_normal);
        }

        // Padding is set after the background because a drawable background can replace the view's
        // padding.
        mainBGLL.setPadding(Global.dpToPx(8), 0, Global.dpToPx(10), 0);

        View vv = findViewById(R.id.bigcircle_leftTag_point);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bigcircle_tag_point);
        vv.startAnimation(animation);

        show();
    }

}
