package com.seltanex.soltefen.views.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;

/**
 * EditText that shows a clear icon at the right end while focused and not empty. Tapping the icon
 * clears the text.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * clear icon drawable
     */
    public Drawable clearIcon;

    /**
     * clear button is shown if EditText focused
     */
    public boolean focused;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // get Drawable from xml or use default Drawable.
        clearIcon = getCompoundDrawables()[2];
        // Slot 2 is the right drawable. One set in XML takes precedence over the default icon.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_search_clear);
        }

        // set bounds.
        clearIcon.setBounds(0, 0, DensityUtils.dpToPx(16), DensityUtils.dpToPx(16));

        // default clear icon is invisible.
        setClearIconVisible(false);

        // set the focus change listener and text change listener
        setOnFocusChangeListener(this);
        // Registered as its own TextWatcher, so subclasses overriding onTextChanged see every
        // edit.
        addTextChangedListener(this);
    }

    public void clearText() {
        setText("");
    }

	/**
	 * When the focus state changes to true, if the input field is not empty,
	 * the clear button is display, otherwise hidden
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Stored so that onTextChanged shows the icon only while focused.
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while unfocused never show the icon.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

	/**
	 * monitor the user click clear action.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A right drawable is present only while the icon is visible, so hidden icons ignore
			// taps.
			if (getCompoundDrawables()[2] != null) {
				// it is necessary to click the area of the clear button
				boolean tappedX = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < (getWidth() - getPaddingRight()));
				// Only x is checked. The icon column lies between the total right padding and the
				// plain right padding. E.g. width 300, total 60, padding 20 gives x in (240, 280).
				if (tappedX) {
					clearText();
					// Returning true skips the default touch handling for this tap.
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}

    /**
     * update the clear icon visibility.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // setCompoundDrawables uses each drawable's existing bounds, which is why init sets 16dp
        // bounds first. Slots 0, 1 and 3 are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
