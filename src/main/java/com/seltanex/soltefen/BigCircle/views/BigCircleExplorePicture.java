/*
 * A picture tile that inflates its own layout and loads a URL into its media view through
 * Universal Image Loader. It shows its two caption lines only when the caller asks for them.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BigCircleExplorePicture extends RelativeLayout {

	public BigCircleExplorePicture(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.bigcircle_explore_picture, this, true);
	}

	public void setContent(String url, boolean showText, String tvFirstContent, String tvSecondContent) {
		ImageLoader.getInstance().displayImage(url, (ImageView)findViewById(R.id.imgExploreMedia));

		// When showText is false the captions are only hidden, so any text set earlier stays in
		// the views.
		if (showText) {
			setTextVisible(View.VISIBLE);

			((TextView) findViewById(R.id.tvFirst)).setText(tvFirstContent);
			((TextView) findViewById(R.id.tvSecond)).setText(tvSecondContent);

		} else {
			setTextVisible(View.GONE);
		}
	}

	/**
	 * Both caption views always get the same visibility.
	 */
	private void setTextVisible(int visibility) {
		((TextView) findViewById(R.id.tvFirst)).setVisibility(visibility);
		((TextView) findViewById(R.id.tvSecond)).setVisibility(visibility);
	}
}
