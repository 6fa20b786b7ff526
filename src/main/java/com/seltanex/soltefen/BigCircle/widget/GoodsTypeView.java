/*
 * Card with a rounded image and a text label: it inflates its layout into itself and exposes both
 * views for callers, such as the subject dialog, to fill; the image corners get a 2dp radius.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

public class GoodsTypeView extends RelativeLayout {

	public TextView textView;
	public RoundImageView imageView;

	public GoodsTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.goods_type_view, this, true);

		textView = (TextView)findViewById(R.id.textView);
		imageView = (RoundImageView)findViewById(R.id.imageView);
		imageView.setRectAdius(Global.dpToPx(2));
	}
}
