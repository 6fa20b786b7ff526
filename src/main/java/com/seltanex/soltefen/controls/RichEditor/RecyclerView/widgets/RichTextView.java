/*
 * A read-only variant of RichEditText that starts unfocusable and disabled; allowCopy turns focus
 * and input back on.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.soltefen.helper.DeviceUtils;

public class RichTextView extends RichEditText {

    public RichTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        setFocusable(false);
        setFocusableInTouchMode(false);
        clearFocus();
        setEnabled(false);
    }

    public void allowCopy(){
        // Nothing changes when DeviceUtils.isUpAsN() returns true.
        if(!DeviceUtils.isUpAsN()) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            setEnabled(true);
        }
    }
}
