/*
 * Shows two strings joined on one line within a given width. If the joined text would wrap, the
 * first string is cut from its end and "..." is placed before the second string, which is always
 * shown whole.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltanex.soltefen.helper.DensityUtils;

public class MiddleEllipsisTextView extends AppCompatTextView {
    public MiddleEllipsisTextView(Context context) {
        super(context);
    }

    public MiddleEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleEllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     *
     * @param text 第一部分  长度自适应
     * @param text1 第二部分  不会被省略
     * @param leftMargin  可用宽度，单位 dp
     */
    public void setText(String text, String text1, int leftMargin) {
        if (text == null)
            text = "";
        if (text1 == null)
            text1 = "";
        // From here on leftMargin holds the available width in pixels.
        leftMargin = DensityUtils.dpToPx(leftMargin);
        //计算余量
        StaticLayout layout = new StaticLayout(text + text1, getPaint(), leftMargin, Layout.Alignment.ALIGN_NORMAL, 0.0F, 0.0F, true);
        int lineCount = layout.getLineCount();
        if (lineCount > 1) {
            // The first part may use whatever width the second part and the ellipsis leave. For
            // example, with 300px available, a 80px second part and a 20px "...", the first part
            // gets 200px.
            String remainText = subStringText1(text, leftMargin - computeTextWidth(text1) - computeTextWidth("..."));
            text = remainText + "..." + text1;
        } else {
            text += text1 ;
        }
        setText(text);
    }
    /**
     * Tries prefixes from the longest down to one character and returns the first one whose
     * measured width fits in remain. It returns "" when even the first character is too wide,
     * including when remain is negative.
     */
    private String subStringText1(String text, int remain) {
        if (text.length() == 0)
            return text;
        String newText = text;
        int len = text.length();
        for (int i=len; i>=1; i--) {
            newText = text.substring(0, i);
            int width = computeTextWidth(newText);
            if (width<=remain) {
                return newText;
            }
        }
        return "";
    }

    /**
     * This is the advance width that measureText gives, rounded up, not the width of the glyph bounds.
     */
    private int computeTextWidth(String text) {
        return (int) Math.ceil(getPaint().measureText(text));
    }
}
