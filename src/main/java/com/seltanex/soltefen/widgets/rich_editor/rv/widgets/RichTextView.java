/*
 * Text view for rich content that turns web URLs into links and can be made focusable so its text
 * can be copied.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltanex.soltefen.helper.DensityUtils;

public class RichTextView extends AppCompatTextView {
    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAutoLinkMask(Linkify.WEB_URLS);
    }

    public void setPaint(Paint paint) {

    }

    public void init(float lineSpacing){
    }

    public void allowCopy() {
        // The view becomes focusable, focusable in touch mode and enabled only when
        // useDisplaySize() returns false; otherwise nothing changes.
        if(!DensityUtils.useDisplaySize()){
            setFocusable(true);
            setFocusableInTouchMode(true);
            setEnabled(true);
        }
    }
}
