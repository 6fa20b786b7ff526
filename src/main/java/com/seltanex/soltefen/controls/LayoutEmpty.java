package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "nothing here" state of a list: a centred message, shown in place of the list while it is
 * empty; {@link #setText(CharSequence)} sets the message.
 */
public class LayoutEmpty extends LinearLayout {

    private final TextView mTextView;

    public LayoutEmpty(Context context) {
        this(context, null);
    }

    public LayoutEmpty(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public TextView getTextView() {
        return mTextView;
    }
}
