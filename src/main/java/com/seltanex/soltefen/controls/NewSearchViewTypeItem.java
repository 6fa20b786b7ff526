/*
 * A tappable tile with a label, a background image and a check image, inflated from one layout.
 * Each tap flips the view's built-in selected state and reports the new state to an optional
 * listener. Code can create it with a label, or from XML with a label and background taken from
 * styled attributes. The check image's visibility is set only through setCheckVisible and does not
 * follow the selected state.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class NewSearchViewTypeItem extends RelativeLayout {

	private TextView tvType;
	private ImageView imgChecked;
	private OnSelectedChangeListener mOnSelectedChangeListener;
	private ImageView imgBackground;
	
	public NewSearchViewTypeItem(Context context, String text) {
		super(context, null);
		initView(text);
	}
	
	public ImageView getAvatarIV(){
		return imgBackground;
	}
	
	public void setTextSize(float size){
		tvType.setTextSize(size);
	}
	
	private void initView(String text){
		LayoutInflater.from(getContext()).inflate(
				R.layout.new_search_content_type_item, this, true);
		imgChecked					= (ImageView)findViewById(R.id.imgChecked);
		this.tvType 			= (TextView) findViewById(R.id.tvType);
		this.imgBackground		= (ImageView)findViewById(R.id.imgBackground);
		tvType.setText(text);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Takes focus before toggling. The listener receives the state as it is after the
				// toggle.
				requestFocus();
				setSelected(!isSelected());
				if (mOnSelectedChangeListener != null)
					mOnSelectedChangeListener.onSelectedChange(
							NewSearchViewTypeItem.this, isSelected());
			}
		});
	}

	public NewSearchViewTypeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SearchViewTypeItem);
		// Index 2 of the SearchViewTypeItem styleable supplies the label and index 0 the
		// background image. A missing background falls back to the transparent drawable.
		String text = a.getString(2);
		int backgroundRes = a.getResourceId(0, R.drawable.transparent);
		// The TypedArray is recycled once both values are read; initView only needs the copied
		// values.
		a.recycle();
		
		initView(text);
		// Must follow initView, because imgBackground exists only after inflation. The text-only
		// constructor sets no background image.
		imgBackground.setImageResource(backgroundRes);
	}

	public void setOnSelectedChangeListener(
			OnSelectedChangeListener OnSelectedChangeListener) {
		this.mOnSelectedChangeListener = OnSelectedChangeListener;
	}

	public interface OnSelectedChangeListener {
		void onSelectedChange(View view, boolean selected);
	}
	
	/**
	 * Expects one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
	 */
	public void setCheckVisible(int visible){
		imgChecked.setVisibility(visible);
	}
	
}
