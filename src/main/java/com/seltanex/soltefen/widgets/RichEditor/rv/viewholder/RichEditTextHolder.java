/*
 * Holds one editable text block of the rich editor. The constructor sets line spacing, paint and
 * colour by content mode. bindData registers the holder as the text, focus and delete listener,
 * sets the hint, text and model tag, and then moves the cursor to the end. Text changes and delete
 * presses are forwarded with the bound model to OnRichEditTextListener. onDestroy detaches the
 * listeners and clears focus.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.widgets.RichEditor.RichEditorView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditText;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditTextBase;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.TextViewDrawLineHelper;

public class RichEditTextHolder extends RichBaseViewHolder<RichTextDataModel> implements
		TextWatcher, RichEditTextBase.RichEditTextInputListener {

	@BindView(R.id.rich_edit_text_root)
	LinearLayout root;
	@BindView(R.id.richEditText)
	public RichEditText richEditText;

	/**
	 * When false, requestFocus does nothing, so neither focus nor the keyboard is taken.
	 */
	private final boolean autoShowKeyboard;
	private final int contentMode;

	public OnRichEditTextListener mOnRichEditTextListener;

	public RichEditTextHolder(int contentMode, View itemView, boolean autoShowKeyboard) {
		super(itemView);
		this.contentMode = contentMode;
		this.autoShowKeyboard = autoShowKeyboard;

		// Mode 1 uses a 5dp line spacing, a stroke paint and the primary text colour; every other
		// mode uses the shared default line spacing.
		if (contentMode == 1) {
			richEditText.init(DeviceUtils.dpToPx(5));
			richEditText.setPaint(TextViewDrawLineHelper
					.getDrawStrokeLinePaint(
							ResourceUtils.getColorResource(contentMode == 1 ? R.color.transparent : R.color.soltefen_gray),
							(float) DeviceUtils.getDimension(R.dimen.rich_diary_line_height), false));
			richEditText.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimary));
		} else {
			richEditText.init(TextViewDrawLineHelper.rich_text_line_space);
		}
	}

	public void setOnEditTextChangeListener(OnRichEditTextListener onRichEditTextListener) {
		mOnRichEditTextListener = onRichEditTextListener;
	}

	/**
	 * Must be set before bindData; the hint appears only when this is true and a baby exists for
	 * the model's baby_id.
	 */
	private boolean needHint = false;

	public void setNeedHint(boolean needHint) {
		this.needHint = needHint;
	}

	@Override
	public void bindData(RichTextDataModel richTextModel, boolean editMMode) {
		super.bindData(richTextModel, editMMode);
		// The holder handles its own text, focus and delete callbacks; onDestroy detaches them.
		richEditText.addTextChangedListener(this);
		richEditText.setOnFocusChangeListener(this);
		richEditText.setRichEditTextClickDeleteListener(this);
		Baby baby = BabyProvider.getInstance().getBabyById(richTextModel.baby_id);
		if(needHint && baby != null) {
			richEditText.setHint(getDiaryHint(RichEditorView.editHint));
		} else {
			richEditText.setHint(null);
		}
		// The text watcher is already attached, so setting the text here also reaches onTextChange
		// of the listener.
		richEditText.setText(richTextModel.content);
		// Stores the bound model on the view under listview_tag1.
		richEditText.setTag(R.id.listview_tag1, richTextModel);
		// Posted so the cursor moves after the new text is in place, ending up after the last
		// character.
		richEditText.post(new Runnable() {
			@Override
			public void run() {
				richEditText.setSelection(richEditText.length());
			}
		});
	}

	@Override
	public void onDestroy() {
		richEditText.removeTextChangedListener(this);
		richEditText.setOnFocusChangeListener(null);
		richEditText.setRichEditTextClickDeleteListener(null);
		clearFocus();
	}
	@Override
	public void clearFocus() {
		richEditText.clearFocus();
	}

	@Override
	public void requestFocus() {
		if (autoShowKeyboard) {
			richEditText.requestFocus();
			ActivityBaseHelper.showInput(richEditText.getContext(), richEditText);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mOnRichEditTextListener != null) {
			mOnRichEditTextListener.onTextChange(richEditText, mData);
		}
	}

	@Override
	public boolean inputSomething(RichEditTextBase editText, CharSequence s) {
		return false;
	}

	@Override
	public boolean clickDelete(RichEditTextBase editText) {
		// Returns the listener's answer about the delete press, or false when no listener is set.
		if (mOnRichEditTextListener != null) {
			return mOnRichEditTextListener.clickDelete(richEditText, mData);
		}
		return false;
	}

	public interface OnRichEditTextListener {
		boolean clickDelete(RichEditTextBase editText, RichTextDataModel data);

		void onTextChange(RichEditTextBase richEditText, RichTextDataModel data);

		/**
		 * Takes an adapter position; RichImageViewHolder's delete button calls it.
		 */
		void clickBtnDelete(int position);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// mOnRichFocusChangeListener comes from the base holder and receives the bound model
		// instead of the view.
		if (mOnRichFocusChangeListener != null) {
			mOnRichFocusChangeListener.onFocusChange(mData, hasFocus);
		}
	}

	private SpannedString getDiaryHint(String hint) {
		SpannableString ss = new SpannableString(hint);
		// The second argument marks 17 as dp, so the hint is 17dp whatever the text size.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(17, true);
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return new SpannedString(ss);
	}
}
