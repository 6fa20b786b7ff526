/*
 * Shows a footer row at the end of a rich editor's list, inflating its layout and binding child
 * views through ButterKnife. The isEditable flag hides the footer content while editing and shows
 * it otherwise. While the flag is set, a tap that passes through the row gives focus to the
 * editor's last editable item. When the flag is clear and the list fits on screen, layout
 * stretches a spacer so the footer fills the remaining editor height.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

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
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.RichEditor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;

public class RichFooterFillLayout extends FrameLayout {
    @BindView(R.id.tvFooterContent)
    RichTextView tvFooterContent;
    @BindView(R.id.space_view)
    TextView spaceView;
    @BindView(R.id.layoutFooterContent)
    ConstraintLayout layoutFooterContent;

    boolean isEditable = true;

    public RichFooterFillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.rich_footer_fill_layout, this, true);
        ButterKnife.bind(this);

        // The spacing is TextViewDrawLineHelper.rich_text_line_space, which stays zero unless that
        // helper's init has already run.
        tvFooterContent.init(TextViewDrawLineHelper.rich_text_line_space);

        // Applies the default true flag, so the content layout starts hidden.
        setEditable(isEditable);
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
        if(editable){
            layoutFooterContent.setVisibility(GONE);
        }else{
            layoutFooterContent.setVisibility(VISIBLE);
        }
    }

    long downTime;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Acts only when this row sits in a view whose own parent is a RichEditorView, the
        // RecyclerView-inside-editor nesting.
        if(getParent() != null && getParent().getParent() != null && getParent().getParent() instanceof RichEditorView){
            if(isEditable){
                // A tap counts when ACTION_UP comes within 1000 ms of the last ACTION_DOWN. With
                // no recorded down, downTime is 0 and the gap is far larger, so nothing happens.
                if(ev.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime < 1000){
                    ((RichEditorView)getParent().getParent()).focusForLastEditableItem();
                }else if(ev.getAction() == MotionEvent.ACTION_DOWN){
                    downTime = System.currentTimeMillis();
                }
            }
        }
        // Always false, so children still get every event; this method only watches.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if(getParent() instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) getParent();
            LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
            if (rv.getParent() instanceof RichEditorView) {
                RichEditorView rich = (RichEditorView) rv.getParent();
                if(rich.getEditorSizeBesidesFooter()>0){
                    View itemViewTarget = manager.findViewByPosition(rich.getEditorSizeBesidesFooter() - 1);
                    int first = manager.findFirstCompletelyVisibleItemPosition();
                    int last = manager.findLastCompletelyVisibleItemPosition();
                    // Requires item 0 fully visible, the last non-footer item laid out, not this
                    // row, and fully visible, and the non-editable state. For example, an editor
                    // size of 3 targets position 2.
                    if (first == 0 && itemViewTarget != null && itemViewTarget != this && last >= rich.getEditorSizeBesidesFooter() - 1 && !isEditable) {
                        // Fill the remaining editor height below the last item
                        int rvHeight = rich.getMeasuredHeight();
                        // Height comes from the RichEditorView, not the RecyclerView. Editor
                        // height 2000, target bottom 1200 and 160dp at density 3 (480px) give a
                        // spacer of 320.
                        spaceView.setHeight(rvHeight - itemViewTarget.getBottom() - DeviceUtils.dpToPx(160));
                    }
                }
            }
        }
    }
}
