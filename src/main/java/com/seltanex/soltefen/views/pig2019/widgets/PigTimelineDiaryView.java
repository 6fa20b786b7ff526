package com.seltanex.soltefen.views.pig2019.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Cover of a timeline whose latest moment is a diary: the diary date above a few lines of its
 * text, shown in place of a photo.
 */
public class PigTimelineDiaryView extends LinearLayout {
    private static final int MAX_CONTENT_LINES = 4;

    private final TextView dateTV;
    private final TextView contentTV;

    public PigTimelineDiaryView(Context context) {
        this(context, null);
    }

    public PigTimelineDiaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        dateTV = new TextView(context);
        dateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        dateTV.setSingleLine(true);
        addView(dateTV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentTV = new TextView(context);
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTV.setMaxLines(MAX_CONTENT_LINES);
        contentTV.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentTV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the diary's date (already formatted) and its text. */
    public void setData(String date, String content) {
        dateTV.setText(date);
        contentTV.setText(content);
    }
}
