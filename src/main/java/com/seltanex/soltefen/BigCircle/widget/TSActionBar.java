/*
 * Custom action bar with a title slot (text or image), a left slot (icon or text) and a right slot
 * (icon, text or a loading spinner). The right-slot setters first hide all three right widgets, so
 * only one of them shows at a time. Clicks on any of the six title, left and right widgets are
 * reduced to LEFT_BTN, RIGHT_BTN or TITLE_BTN and passed to a single listener; the spinner has no
 * click handler.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

public class TSActionBar extends FrameLayout implements View.OnClickListener
{
	/**
	 * Click codes handed to the listener: 0 for left, 1 for right and 2 for the title.
	 */
	public final static int LEFT_BTN		= 0;
	public final static int RIGHT_BTN		= LEFT_BTN+1;
	public final static int TITLE_BTN		= LEFT_BTN+2;

	private ImageView titleIV;
	private TextView titleTV;

	private TextView rightTV;
	private PressImageView leftIV;
	public TextView leftTV;
	public PressImageView rightIV;
	private AppMainProgressBar rightPB;
	private TSActionBarListener mListener;

	public TSActionBar(Context context)
	{
		super(context);
		init(context);
	}

	public TSActionBar(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.ts_actionbar, this, true);

		titleIV = (ImageView) findViewById(R.id.ts_ab_titleIV);
		titleTV = (TextView) findViewById(R.id.ts_ab_titleTV);

		rightTV = (TextView) findViewById(R.id.ts_ab_rightTV);
		leftIV = (PressImageView) findViewById(R.id.ts_ab_leftIV);
		leftTV = (TextView) findViewById(R.id.ts_ab_leftTV);
		rightIV = (PressImageView) findViewById(R.id.ts_ab_rightIV);
		rightPB = (AppMainProgressBar) findViewById(R.id.ts_ab_rightPB);

		titleIV.setOnClickListener(this);
		titleTV.setOnClickListener(this);
		leftIV.setOnClickListener(this);
		rightIV.setOnClickListener(this);
		rightTV.setOnClickListener(this);
		leftTV.setOnClickListener(this);
	}

	public void setTitle(@StringRes int resId)
	{
		titleTV.setText(resId);
		titleTV.setVisibility(View.VISIBLE);
	}

	public void setTitle(CharSequence title)
	{
		titleTV.setText(title);
		titleTV.setVisibility(View.VISIBLE);
	}

	/**
	 * A positive resource id shows the icon, while 0 or less hides it; unlike setLeftMenuText, it
	 * does not hide the left text first.
	 */
	public void setLeftMenuIcon(int icon)
	{
		leftIV.setImageResource(icon);
		if(icon>0)
		{
			leftIV.setVisibility(View.VISIBLE);
		}else
		{
			leftIV.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the left icon as well, so text replaces any icon; null or empty text leaves the left
	 * slot empty.
	 */
	public void setLeftMenuText(String textStr)
	{
		hideLeftBtnsState();

		if(TextUtils.isEmpty(textStr))
		{
			leftTV.setVisibility(View.GONE);
		}else
		{
			leftTV.setText(textStr);
			leftTV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the right text and spinner first, then shows the icon only for a positive resource
	 * id.
	 */
	public void setRightMenuIcon(int icon)
	{
		hideRightBtnsState();

		rightIV.setImageResource(icon);
		if(icon>0)
		{
			rightIV.setVisibility(View.VISIBLE);
		}else
		{
			rightIV.setVisibility(View.GONE);
		}
	}

	/**
	 * Resolves the string resource through Global and reuses the String overload.
	 */
	public void setRightMenuText(int textRes)
	{
		setRightMenuText(Global.getString(textRes));
	}

	public void setRightMenuText(String textStr)
	{
		hideRightBtnsState();

		if(TextUtils.isEmpty(textStr))
		{
			rightTV.setVisibility(View.GONE);
		}else
		{
			rightTV.setText(textStr);
			rightTV.setVisibility(View.VISIBLE);
		}
	}

	public void setLoadingColor(int color)
	{
		rightPB.setProgressBarColor(color);
	}

	/**
	 * Returns early when the spinner already matches the request, so showRightLoading(false) with
	 * no spinner visible keeps the right icon or text; otherwise the whole right slot is cleared
	 * before the spinner is shown or hidden.
	 */
	public void showRightLoading(boolean flag)
	{
		if(rightPB.getVisibility()==View.VISIBLE&&flag)
			return;
		if(rightPB.getVisibility()==View.GONE&&!flag)
			return;

		hideRightBtnsState();
		if(flag)
			rightPB.setVisibility(View.VISIBLE);
		else
			rightPB.setVisibility(View.GONE);
	}

	/**
	 * Swaps the title text for the image; setTitle shows the text again but does not hide the
	 * image.
	 */
	public void showTitleIV()
	{
		titleIV.setVisibility(View.VISIBLE);
		titleTV.setVisibility(View.GONE);
	}

	private void hideRightBtnsState()
	{
		rightIV.setVisibility(View.GONE);
		rightTV.setVisibility(View.GONE);
		rightPB.setVisibility(View.GONE);
	}

	public void hideLeftBtnsState()
	{
		leftIV.setVisibility(View.GONE);
		leftTV.setVisibility(View.GONE);
	}

	/**
	 * Left and right icons and texts share one code per side, so the listener cannot tell an icon
	 * from a text; without a listener, clicks do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.ts_ab_leftIV:
			case R.id.ts_ab_leftTV:
				if(mListener!=null)
					mListener.onActionBarClickListener(LEFT_BTN);
				break;
			case R.id.ts_ab_titleIV:
			case R.id.ts_ab_titleTV:
				if(mListener!=null)
					mListener.onActionBarClickListener(TITLE_BTN);
				break;
			case R.id.ts_ab_rightIV:
			case R.id.ts_ab_rightTV:
				if(mListener!=null)
					mListener.onActionBarClickListener(RIGHT_BTN);
				break;
		}
	}

	public void setListener(TSActionBarListener mListener)
	{
		this.mListener = mListener;
	}

	public interface TSActionBarListener
	{
		void onActionBarClickListener(int position);
	}
}
