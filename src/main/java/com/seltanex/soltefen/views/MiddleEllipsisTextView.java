/*
 * Shows two strings joined together. When the joined text would wrap past a width given in dp, it
 * shortens the first string from its end and puts "..." before the second, which is kept whole.
 * subStringText1 finds the longest prefix of the first string that fits in the remaining width.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.seltanex.soltefen.helper.DeviceUtils;

/**
 * 无论左右的字符串长短，宽度超出后总是截断左边的字符串并加上省略号。
 * 截断时逐字计算宽度，如果左侧字符串太长，性能可能会有影响。
 */
public class MiddleEllipsisTextView extends AppCompatTextView {
	private static final String ELLIPSIS = "...";

	public MiddleEllipsisTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiddleEllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MiddleEllipsisTextView(Context context) {
		super(context);
	}

	public void setText(String st1, String st2, int maxTvWidthDp) {
		if (st1 == null) {
			st1 = "";
		}
		if (st2 == null) {
			st2 = "";
		}

		int maxWidth = DeviceUtils.dpToPx(maxTvWidthDp);
		StaticLayout layout = new StaticLayout(st1 + st2, getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 0, 0, true);
		int lines = layout.getLineCount();
		// More than one line at maxWidth means the text overflows. For example, with 200px
		// available, a 30px second string and a 15px "...", the first string gets at most 155px.
		if (lines > 1) {
			String text3 = subStringText1(st1, maxWidth - computeTextWidth(st2) - computeTextWidth(ELLIPSIS));
			super.setText(text3 + ELLIPSIS + st2);
		} else {
			super.setText(st1 + st2);
		}
	}

	private int computeTextWidth(String text) {
		return (int) Math.ceil(getPaint().measureText(text));
	}
	/**
	 * Tries prefixes from the full string down to one character and returns the first that fits.
	 * If none fits, including when maxWidth is zero or negative, the result is empty.
	 */
	private String subStringText1(String text, int maxWidth) {
		int start = 0;
		int length = text.length();
		if (length == 0) {
			return text;
		}

		int i = length;
		while (i >= start + 1) {
			String resultStr = text.substring(start, i);
			int textbounds = computeTextWidth(resultStr);
			if (textbounds <= maxWidth) {
				return resultStr;
			}
			i--;
		}
		return "";
	}
}
