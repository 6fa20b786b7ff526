/*
 * Footer row of the rich editor list. In edit mode its footer content is hidden, and a quick tap
 * on the row focuses the last editable item. In read mode the footer content shows, and once
 * layout finds all content fully visible, a spacer grows to fill the leftover height. Both
 * behaviors need the view's grandparent to be a RichEditorView.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;

import richeditor.view.RichPaints;

public class RichFooterFillLayout extends FrameLayout {
    @BindView(2131365878)
    RichTextView tvFooterContent;
    @BindView(2131364096)
    ConstraintLayout layoutFooterContent;
    @BindView(2131365482)
    TextView spaceView;

    public RichFooterFillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the footer layout as this view's children before the fields are bound.
        LayoutInflater.from(context).inflate(R.layout.item_rich_footer, this, true);
        ButterKnife.bind(this);

        tvFooterContent.init(RichPaints.indent);

        // mIsEditable is already true here, because field initializers run before this body, so
        // every new footer starts in edit mode.
        setEditable(mIsEditable);
    }

    public long lastTouchTime = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Measures the gap from the last down event to the up event. It never consumes the event,
        // so children still get every touch.
        if (getParent()!=null && getParent().getParent()!=null && getParent().getParent() instanceof RichEditorView && mIsEditable) {
            // A down at 5000 ms with an up at 5600 ms counts as a tap, but an up at 6200 ms does
            // not. lastTouchTime starts at 0, so an up with no earlier down is never a tap.
            if (ev.getAction() == MotionEvent.ACTION_UP && (System.currentTimeMillis() - lastTouchTime) < 1000) {
                // 按下后一秒内抬起视为点击
                ((RichEditorView)getParent().getParent()).focusForLastEditableItem();
            } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
            }
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if(getParent() instanceof RecyclerView) {
            RecyclerView parent = (RecyclerView) getParent();
            // Assumes a LinearLayoutManager; any other manager type makes this cast fail.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (parent.getParent() instanceof RichEditorView) {
                RichEditorView editor = (RichEditorView) parent.getParent();
                // getEditorSizeBesidesFooter() - 1 is the position of the last content item.
                if (editor.getEditorSizeBesidesFooter() > 0) {
                    View editableItem = layoutManager.findViewByPosition(editor.getEditorSizeBesidesFooter() - 1);
                    int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                    // The spacer is sized only in read mode, with the list scrolled to the top and
                    // the last content item fully visible, which means the list has empty room
                    // below it.
                    if (firstPos == 0
                            && null != editableItem
                            && editableItem != this
                            && lastPos >= editor.getEditorSizeBesidesFooter() - 1
                            && !mIsEditable) {
                        // Leftover height minus 160dp. For example, editor 2000px and item bottom
                        // 1200px, with 160dp at 480px, give 320px.
                        int fill = editor.getMeasuredHeight() - editableItem.getBottom() - DensityUtils.dpToPx(160);
                        spaceView.setHeight(fill);
                    }
                }
            }
        }
    }

    public boolean mIsEditable = true;
    public void setEditable(boolean editable) {
        mIsEditable = editable;
        // Edit mode hides the footer content. Read mode shows it and allows the spacer sizing in
        // onLayout.
        if(editable) {
            layoutFooterContent.setVisibility(View.GONE);
        } else {
            layoutFooterContent.setVisibility(View.VISIBLE);
        }
    }
}
