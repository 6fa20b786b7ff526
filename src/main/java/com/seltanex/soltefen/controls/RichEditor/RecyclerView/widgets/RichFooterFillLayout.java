/*
 * A footer that inflates its own layout, binds its two child views and watches taps without
 * consuming them. A quick tap on it, while it is editable and sits two levels below a
 * RichEditorView, asks that editor to focus its last editable item.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RichEditorView;

public class RichFooterFillLayout extends FrameLayout {
    @BindView(R.id.tvFooterContent)
    RichTextView tvFooterContent;

    @BindView(R.id.layoutFooterContent)
    FrameLayout layoutFooterContent;

    boolean isEditable = true;

    public RichFooterFillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.rich_footer_fill_layout, this, true);

        ButterKnife.bind(this);

        setEditable(isEditable);
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * Time of the last press, recorded only while the footer is editable.
     */
    long downTime = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(getParent() != null
                && getParent().getParent() != null
                && getParent().getParent() instanceof RichEditorView) {
            if(isEditable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // For example, a press at 0 ms and a release at 400 ms trigger focus; a
                    // release at 1200 ms does nothing.
                    if (System.currentTimeMillis() - downTime < 1000)
                        ((RichEditorView) getParent().getParent()).focusForLastEditableItem();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                }
            }
        }
        // Always returns false, so children still receive every touch.
        return false;
    }
}
