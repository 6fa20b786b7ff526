/*
 * Shows one text block of rich content in a RichTextView. The constructor picks the look once per
 * holder: contentMode 1, diary mode, drops the root background, draws gray lines sized by
 * rich_diary_line_height and uses colorPrimary text, while any other mode lets the text be copied.
 * bindData only sets the model's content after the base bind.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichTextDataModel;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichTextView;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.TextViewDrawLineHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class RichTextViewHolder extends RichBaseViewHolder<RichTextDataModel> {
	@BindView(R.id.richTextView)
	RichTextView richTextView;
	@BindView(R.id.rich_text_LL)
	LinearLayout mTextLL;
	@BindView(R.id.rich_text_root)
	FrameLayout mRoot;
	public RichTextViewHolder(int contentMode, View view) {
		super(view);

		// diary mode
		if(contentMode == 1){
			ViewHelper.setBackground(mRoot, null);
			richTextView.setPaint(TextViewDrawLineHelper.getDrawStrokeLinePaint(
					ResourceUtils.getColorResource(R.color.soltefen_gray),
					(float) DeviceUtils.getDimension(R.dimen.rich_diary_line_height),
					false));
			richTextView.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimary));
		}else{
			richTextView.allowCopy();
		}
	}

	/**
	 * The base class's focus and destroy hooks are left empty for text blocks.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void clearFocus() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void requestFocus() {
	}

	@Override
	public void bindData(RichTextDataModel element, boolean isEdit) {
		super.bindData(element, isEdit);

		// A recycled holder keeps its constructor styling; only the text changes per bind.
		richTextView.setText(element.content);
	}
}
