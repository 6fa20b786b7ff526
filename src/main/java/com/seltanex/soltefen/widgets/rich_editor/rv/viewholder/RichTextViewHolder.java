/*
 * Shows a read-only block of rich text from a RichTextDataModel. Its look is chosen once in the
 * constructor by type: type 1 gets no root background, a 5 dp value passed to init, a transparent
 * paint and its own text color. Every other type uses RichPaints.indent and allows copying.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;
import com.raldevio.shop.R;

import richeditor.view.RichPaints;

public class RichTextViewHolder extends RichBaseViewHolder {
    @BindView(2131365191) FrameLayout mRoot;
    @BindView(2131365190) LinearLayout mTextLL;
    @BindView(2131365178) RichTextView richTextView;

    /**
     * Type given to the constructor; bind does not change the styling again.
     */
    public int textType;

    public RichTextViewHolder(int type, View itemView) {
        super(itemView);

        textType = type;

        if(type == 1) {
            mRoot.setBackground(null);
            richTextView.init(DensityUtils.dpToPx(5));
            // Inside this branch type is 1, so the ternary always picks the transparent color; the
            // float passed is the line-height dimension in pixels.
            richTextView.setPaint(RichPaints.createPaint(ResourceUtils.getColor(type == 1 ? R.color.transparent : R.color.soltefen_gray), (float) DensityUtils.getDimensionPixelSize2(R.dimen.rich_diary_line_height), false));
            richTextView.setTextColor(ResourceUtils.getColor(2131099741));
        } else {
            richTextView.init(RichPaints.indent);
            richTextView.allowCopy();
        }
    }

    @Override
    public void bind(RichMetaDataModel data, boolean editable) {
        bindText((RichTextDataModel) data, editable);
    }

    public void bindText(RichTextDataModel data, boolean editable) {
        super.bind(data, editable);
        // Replaces the text on every bind; data must be non-null because content is read directly.
        richTextView.setText(data.content);
    }

    @Override
    public void clearFocus() {

    }

    @Override
    public void requestFocus() {

    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void onDestroy() {

    }
}
