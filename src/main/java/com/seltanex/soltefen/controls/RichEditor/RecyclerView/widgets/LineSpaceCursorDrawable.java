/*
 * A plain ShapeDrawable cursor whose color and width come from resources and whose vertical bounds
 * come from the shared TextViewDrawLineHelper metrics instead of the height the editor passes in.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets;

import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class LineSpaceCursorDrawable extends ShapeDrawable {

    public LineSpaceCursorDrawable(TextView textView) {
        super();
        setDither(false);
        final Resources res = textView.getResources();
        getPaint().setColor(res.getColor(R.color.colorPrimaryDark));
        setIntrinsicWidth(res.getDimensionPixelSize(R.dimen.rich_text_cursor_width));
    }

    @Override public void setBounds(int left, int top, int right, int bottom) {
        // The bottom argument is ignored. For example, with a cursor height of 12 px, a text size
        // of 42 px and a top of 100, the cursor spans 88 to 154.
        super.setBounds(left, top - (int)TextViewDrawLineHelper.rich_text_cursor_height, right, top + (int)TextViewDrawLineHelper.rich_text_cursor_height + (int) TextViewDrawLineHelper.rich_text_size);
    }
}
