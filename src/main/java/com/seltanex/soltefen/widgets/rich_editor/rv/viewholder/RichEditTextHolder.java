/*
 * Binds one text block of the rich editor to a RichEditText and reports edits, backspace and focus
 * changes back through listeners. bindModel fills the field from a RichTextDataModel and registers
 * this holder as text watcher, focus listener and delete listener; onDestroy removes those same
 * three registrations. After each edit, afterTextChanged passes the edit view and the bound model
 * to EditTextListener.onTextChange. A backspace goes to clickDelete, and onBackspace returns its
 * boolean result. View type 1 gets a 5dp value plus its own paint and text colour, and every other
 * type uses the shared RichPaints.indent.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditText;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditTextBase;
import com.raldevio.shop.R;

import app.babies.BabyCache;
import richeditor.view.RichPaints;

public class RichEditTextHolder extends RichBaseViewHolder
        implements TextWatcher,
        RichEditTextBase.ClickDeleteListener {
    @BindView(2131365186)
    LinearLayout root;
    @BindView(R.id.rich_edittext)
    public RichEditText richEditText;
    public EditTextListener listener;
    /**
     * Read only in bindModel, so setShowHint has to be called before bind for a change to show.
     */
    public boolean showHint = false;
    /**
     * When false, requestFocus does nothing, so neither focus nor the keyboard is ever requested
     * for this holder.
     */
    public final boolean focusable;
    public final int viewType;

    /**
     * The views must already be bound when super returns, because richEditText is used right after
     * it.
     */
    public RichEditTextHolder(int viewType, View itemView, boolean focusable) {
        super(itemView);
        this.viewType = viewType;
        this.focusable = focusable;
        if (viewType == 1) {
            // Type 1 passes a fixed 5dp to init in place of RichPaints.indent.
            richEditText.init(DensityUtils.dpToPx(5));
            richEditText.setPaint(RichPaints.createPaint(ResourceUtils.getColor(viewType == 1 ? R.color.transparent : R.color.soltefen_gray), (float) DensityUtils.getDimensionPixelSize2(R.dimen.rich_diary_line_height), false));
            richEditText.setTextColor(ResourceUtils.getColor(2131099741));
        } else {
            richEditText.init(RichPaints.indent);
        }
    }

    @Override
    public boolean onCommitText(RichEditTextBase view, CharSequence text) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Forwards the edit view and the model from the last bind; the Editable itself is not
        // passed on.
        if (listener != null) {
            listener.onTextChange(richEditText, (RichTextDataModel) model);
        }
    }

    @Override
    public boolean onBackspace(RichEditTextBase view) {
        if (listener != null) {
            return listener.clickDelete(richEditText, (RichTextDataModel) model);
        }
        // With no listener set, the backspace is reported as false.
        return false;
    }

    @Override
    public void clearFocus() {
        richEditText.clearFocus();
    }

    @Override
    public void bind(RichMetaDataModel model, boolean editable) {
        bindModel((RichTextDataModel) model, editable);
    }

    public void bindModel(RichTextDataModel model, boolean editable) {
        super.bind(model, editable);
        // Registered before setText below, so setting the content during bind also reaches
        // afterTextChanged and the listener.
        richEditText.addTextChangedListener(this);
        richEditText.setOnFocusChangeListener(this);
        richEditText.setRichEditTextClickDeleteListener(this);

        // The hint appears only when showHint is set, BabyCache finds model.baby_id and
        // RichEditorView.hintText is non-null; in every other case it is set to null so a hint
        // from an earlier bind does not remain.
        Baby baby = BabyCache.getInstance().getBaby(model.baby_id);
        if (showHint && baby != null && RichEditorView.hintText != null) {
            richEditText.setHint(createHintSpan(RichEditorView.hintText));
        } else {
            richEditText.setHint(null);
        }

        richEditText.setText(model.content);
        richEditText.setTag(R.id.richTextDataModel, model);

        // Posted so the caret moves to the end after the view has taken the new text; for 12
        // characters of content it lands at index 12.
        richEditText.post(new Runnable() {
            @Override
            public void run() {
                richEditText.setSelection(richEditText.length());
            }
        });
    }

    /**
     * Covers the whole hint with a 17dip absolute size span, for example from 0 to 5 for a
     * five-character hint, and returns an immutable SpannedString copy.
     */
    public final SpannedString createHintSpan(String hint) {
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(17, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(spannableString);
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        richEditText.removeTextChangedListener(this);
        richEditText.setOnFocusChangeListener(null);
        richEditText.setRichEditTextClickDeleteListener(null);
        // Focus is cleared last, after the focus listener has been set to null, so clearing it
        // does not reach onFocusChange.
        clearFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Forwards only when a focus listener is set, and passes the bound model instead of the
        // View.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange((RichTextDataModel) model, hasFocus);
        }
    }

    @Override
    public void requestFocus() {
        if (focusable) {
            richEditText.requestFocus();
            ActivityBaseHelper.showKeyboard(richEditText.getContext(), richEditText);
        }
    }


    /**
     * Callbacks from a text block to its owner; clickBtnDelete is never called from this holder.
     */
    public interface EditTextListener {
        void clickBtnDelete(int position);

        boolean clickDelete(RichEditTextBase richEditTextBase, RichTextDataModel model);

        void onTextChange(RichEditTextBase richEditTextBase, RichTextDataModel model);
    }
}
