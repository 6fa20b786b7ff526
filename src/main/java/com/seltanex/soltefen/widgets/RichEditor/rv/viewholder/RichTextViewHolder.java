/*
 * Displays one rich-text block inside the rich editor's list. The constructor styles the text view
 * once according to contentMode, and bindData only sets the text. The focus and destroy callbacks
 * do nothing for this kind of block.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.TextViewDrawLineHelper;

public class RichTextViewHolder extends RichBaseViewHolder<RichTextDataModel> {
    @BindView(R.id.richTextView)
    RichTextView   richTextView;
    @BindView(R.id.rich_text_LL)
    LinearLayout   mTextLL;
    @BindView(R.id.rich_text_root)
    FrameLayout mRoot;

    int contentMode;

    /**
     * The bound views are used right after super(itemView), so they must already be bound when the
     * super constructor returns.
     */
    public RichTextViewHolder(int contentMode, View itemView) {
        super(itemView);

        this.contentMode = contentMode;

        // Mode 1 drops the root background, uses 5dp line spacing and draws the text in the
        // primary colour. Inside this branch the ternary always resolves to transparent, so the
        // stroke lines are not visible. Every other mode uses the helper's default line spacing
        // and enables copying.
        if(contentMode == 1) {
            mRoot.setBackground(null);
            richTextView.init(DeviceUtils.dpToPx(5));
            richTextView.setPaint(TextViewDrawLineHelper.getDrawStrokeLinePaint(ResourceUtils.getColorResource(contentMode == 1 ? R.color.transparent : R.color.soltefen_gray), (float) DeviceUtils.getDimension(R.dimen.rich_diary_line_height), false));
            richTextView.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimary));
        }else {
            richTextView.init(TextViewDrawLineHelper.rich_text_line_space);
            richTextView.allowCopy();
        }
    }

    @Override
    public void bindData(RichTextDataModel data, boolean editable) {
        super.bindData(data, editable);
        // Only the content is applied. The styling set in the constructor stays the same across
        // rebinds.
        richTextView.setText(data.content);
    }

    /**
     * Intentionally empty: text blocks here take no part in the editor's focus handling.
     */
    @Override
    public void requestFocus() {
    }

    @Override
    public void clearFocus() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {}
}
