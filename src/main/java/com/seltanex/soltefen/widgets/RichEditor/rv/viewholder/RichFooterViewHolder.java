/*
 * Binds the diary footer. In read mode it shows a line saying who wrote the entry and when. In
 * edit mode it only makes the fill layout editable and leaves the footer text as it was.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichFooterFillLayout;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.TextViewDrawLineHelper;

import java.util.Date;

/**
 * 日记底部视图
 */
public class RichFooterViewHolder extends RichBaseViewHolder<RichFooterDataModel> {

	@BindView(R.id.tvFooterContent)
	RichTextView tvFooterContent;
	@BindView(R.id.richFooterFillLayout)
	RichFooterFillLayout richFooterFillLayout;

	public RichFooterViewHolder(View itemView) {
		super(itemView);
		// Text starts at the leading edge and sits on the bottom, using the shared rich text line
		// spacing.
		tvFooterContent.init(TextViewDrawLineHelper.rich_text_line_space);
		tvFooterContent.setGravity(Gravity.START | Gravity.BOTTOM);
	}

	@Override
	public void bindData(RichFooterDataModel richImageModel, boolean editMode) {
		super.bindData(richImageModel, editMode);

		richFooterFillLayout.setEditable(editMode);

		// Without mObmeTix the footer text is not touched.
		if (richImageModel.mObmeTix != null) {
			String relation = StringHelper.getRelationVisibleByKey(richImageModel.mObmeTix.relation);
			Date createAt = richImageModel.mObmeTix.created_at;
			// An empty relation label falls back to the parents string.
			String relationTxt = !TextUtils.isEmpty(relation) ? relation : Global.getString(R.string.setting_baby_info_parents);
			// A missing created_at is shown as the current time.
			String DateTxt = DateHelper.prettifyDate(createAt == null ? new Date() : createAt);
			if (!editMode) {
				// The viewer's own entries use the "me" string instead of the relation label.
				if (richImageModel.mObmeTix.isFromMe()) {
					tvFooterContent.setText(Global.getString(R.string.rich_footer_write_content, ResourceUtils.getString(R.string.me), DateTxt));
				} else {
					tvFooterContent.setText(Global.getString(R.string.rich_footer_write_content, relationTxt, DateTxt));
				}
			}
		}
	}

	/**
	 * The footer has no input, so its focus and destroy hooks do nothing.
	 */
	@Override
	public void requestFocus() {

	}

	@Override
	public void clearFocus() {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void onDestroy() {

	}
}
